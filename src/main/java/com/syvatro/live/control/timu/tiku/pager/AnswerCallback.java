package com.syvatro.live.control.timu.tiku.pager;

/**
 * Receives the text typed in a question page's answer input when the input closes.
 */
public interface AnswerCallback {

    void onAnswer(String answer);
}
