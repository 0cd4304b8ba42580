package com.syvatro.live.control.download.manager;

/**
 * One downloaded curriculum of the download list: its cover, name, how many of its lessons are
 * downloaded and when the last of them finished. The list shows the latest finished first.
 */
class DownloadItem implements Comparable<DownloadItem> {
    private String cover;
    private String curriculumId;
    private String curriculumName;
    private int count;
    private long endTime;
    private int downloadType;

    String getCover() {
        return cover;
    }

    void setCover(String cover) {
        this.cover = cover;
    }

    String getCurriculumId() {
        return curriculumId;
    }

    void setCurriculumId(String curriculumId) {
        this.curriculumId = curriculumId;
    }

    String getCurriculumName() {
        return curriculumName;
    }

    void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    int getCount() {
        return count;
    }

    void setCount(int count) {
        this.count = count;
    }

    long getEndTime() {
        return endTime;
    }

    void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    int getDownloadType() {
        return downloadType;
    }

    void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    @Override
    public int compareTo(DownloadItem other) {
        return Long.compare(other.endTime, endTime);
    }
}
