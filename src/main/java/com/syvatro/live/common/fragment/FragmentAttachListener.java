/*
 * Lets an activity be notified from BaseFragment.onAttach when a fragment attaches to it.
 */
package com.syvatro.live.common.fragment;

import androidx.fragment.app.Fragment;

/**
 * 由Activity实现，在Fragment attach到该Activity时收到通知
 */

public interface FragmentAttachListener {
    void onFragmentAttach(Fragment fragment);
}
