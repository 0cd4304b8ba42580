/*
 * Lets a question page read the shared answers, advance pages and refresh submit state.
 */
package com.syvatro.live.control.bo2o.fragment;

import com.syvatro.live.params.ClassEvaluationRequestParams;

public interface ClassEvaluationInterface {
    ClassEvaluationRequestParams getClassEvaluationRequestParams();
    void autoTurnPage();
    void updateBtnState();
}
