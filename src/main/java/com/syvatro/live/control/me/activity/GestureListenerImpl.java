/*
 * Hides RelationStudentActivity's keyboard on a single tap.
 */
package com.syvatro.live.control.me.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap on RelationStudentActivity's content closes the keyboard.
 */
class GestureListenerImpl extends GestureDetector.SimpleOnGestureListener {

    private final RelationStudentActivity activity;

    GestureListenerImpl(RelationStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        activity.hideKeyboard();
        // Returning false reports the tap as not consumed by this listener.
        return false;
    }
}
