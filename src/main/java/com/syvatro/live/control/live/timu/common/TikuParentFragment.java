package com.syvatro.live.control.live.timu.common;

import com.syvatro.live.control.live.timu.common.tiku.doing.TimuItem;
import com.syvatro.live.control.timu.tiku.pager.AnswerCallback;

import java.util.ArrayList;

/**
 * The fragment that holds a lesson's in-class question pages, as the pages and the answer sheet
 * see it: whether its questions have loaded, each question's answer, and where a changed answer or
 * a typed one goes. A holder that only shows answered questions leaves the answer calls empty.
 */
public interface TikuParentFragment {

    boolean isDataLoaded();

    TimuItem getTimuItem(int position);

    ArrayList<TimuItem> getTimuItems();

    /** A choice made on a page; the holder may move on to the next question. */
    default void onAnswerChanged(int position, ArrayList<String> answer) {
    }

    /** An answer to keep, typed on a page. */
    default void saveAnswer(int position, ArrayList<String> answer) {
    }

    /** Opens the holder's answer input with the given text; the callback gets what is typed. */
    default void showInputPanel(String answer, AnswerCallback callback) {
    }

    default void setCurrentPage(int currentPage) {
    }

    default void submitAll() {
    }

    default void setAnswers(int position, ArrayList<String> answerList) {
    }

    default void onAnswersChanged(int timuId, ArrayList<String> answerList) {
    }

    default void onAnswerResult(String jsonResult, AnswerCallback answerCallback) {
    }

    default void onTimuSelected(int timuId) {
    }

    default void refreshTimuState() {
    }
}
