/*
 * Result codes for judged answers, plus a lookup of one id's code in a result map.
 */
package com.syvatro.live.domain.timu.judge;

import java.util.HashMap;

public class TimuJudgeResult {

    public static final int RESULT_WRONG = 0;
    public static final int RESULT_RIGHT = 1;
    public static final int RESULT_HALF = 2;

    /**
     * Gives false when the map is null, the id is absent, or its code is not RESULT_RIGHT.
     */
    public static boolean isAnswerRight(HashMap<String, Integer> correctFlag, String id) {
        if (correctFlag == null) {
            return false;
        }
        Integer state = correctFlag.get(id);
        return state != null && state == RESULT_RIGHT;
    }

}
