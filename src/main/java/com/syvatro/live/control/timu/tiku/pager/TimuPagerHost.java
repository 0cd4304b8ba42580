package com.syvatro.live.control.timu.tiku.pager;

import android.text.TextWatcher;

import com.syvatro.live.util.KeyBoradJudge;

/**
 * The activity that pages through questions, as its question fragments see it: whether its
 * question list has loaded, and the answer input it shows for a fill-in question.
 */
public interface TimuPagerHost {

    boolean isDataLoaded();

    void showInputLayout(String answer, TextWatcher listener, AnswerCallback callback,
                         KeyBoradJudge.KeyBoardStateListener keyboardListener);
}
