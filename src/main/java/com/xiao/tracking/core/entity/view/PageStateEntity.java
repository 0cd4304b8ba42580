/*
 * Mutable holder for one page's tracking state: its name, the name of the page it was reached
 * from, a start time and a visibility flag, all set together by the constructor and changeable one
 * at a time through setters.
 */
package com.xiao.tracking.core.entity.view;

public class PageStateEntity {

    private String mPageName;
    private String mFromPageName;
    /**
     * The unit and clock of the start time are left to the caller; nothing here reads or checks
     * the value.
     */
    private long mStartTime;
    private boolean visible;

    public PageStateEntity(String pageName, String fromPageName, long startTime, boolean isVisible) {
        this.mPageName = pageName;
        this.mFromPageName = fromPageName;
        this.mStartTime = startTime;
        this.visible = isVisible;
    }

    public String getmFromPageName() {
        return mFromPageName;
    }

    public String getmPageName() {
        return mPageName;
    }

    public long getmStartTime() {
        return mStartTime;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setmFromPageName(String mFromPageName) {
        this.mFromPageName = mFromPageName;
    }

    public void setmPageName(String mPageName) {
        this.mPageName = mPageName;
    }

    public void setmStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    /**
     * Builds a one-line debug string with all four field values; a new field shows up in logs only
     * if it is added here.
     */
    @Override
    public String toString() {
        return "FragmentStateEntity{" +
                "mFragmentName='" + mPageName + '\'' +
                ", mFromFramgentName='" + mFromPageName + '\'' +
                ", mStartTime=" + mStartTime +
                ", isVisible=" + visible +
                '}';
    }

}
