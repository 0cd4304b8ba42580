/*
 * A fragment that reports the fixed string "WrongTitlesFragment" as its statistic tag.
 */
package com.syvatro.live.control.wrongtitle.home;

import com.syvatro.live.common.fragment.BaseFragment;

public class WrongTitlesFragment extends BaseFragment {

    @Override
    public String getStatisticTag() {
        return "WrongTitlesFragment";
    }
}
