package com.syvatro.live.control.live.timu.common;

/**
 * A tap on a question of an answer sheet.
 */
public interface AnswerItemCallback {

    void onAnswerItemClick(int position);
}
