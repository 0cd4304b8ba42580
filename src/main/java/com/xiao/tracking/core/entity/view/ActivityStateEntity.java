/*
 * Page state for an activity, adding an int that holds a fragment hash code; it starts at -1 until
 * set, and the other state comes from PageStateEntity.
 */
package com.xiao.tracking.core.entity.view;

public class ActivityStateEntity extends PageStateEntity {

    private int mCurrentFragmentHasCode = -1;

    public ActivityStateEntity(String pageName, String fromPageName, long startTime, boolean isVisible) {
        super(pageName, fromPageName, startTime, isVisible);
    }

    public int getmCurrentFragmentHasCode() {
        return mCurrentFragmentHasCode;
    }

    public void setmCurrentFragmentHasCode(int mCurrentFragmentHasCode) {
        this.mCurrentFragmentHasCode = mCurrentFragmentHasCode;
    }
}
