/*
 * Carries a play request's type, address, video id, verify code and whether it is local. Only the
 * address and id can be read back here, and isLive is derived from the type.
 */
package cn.welvitor.player.entity;

/**
 * What the player is asked to play: type 0 is a live stream, 1 an on-demand video.
 */
public class VideoEntity {

    private int videoType;
    private String url;
    private String videoId;
    private String verifyCode;
    private boolean local;

    /**
     * Type 0 is live; 1 and any other value count as on-demand.
     */
    public boolean isLive() {
        return videoType == 0;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
