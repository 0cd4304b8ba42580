package cn.welvitor.player.entity;

/**
 * One played video as kept in MediaDatabase: its id, path, the last position (ms) and the verify
 * code of encrypted videos.
 */
public class Media {

    private String videoId;
    private String videoPath;
    private long time;
    private String verifyCode;

    public Media(String videoId, String videoPath) {
        this.videoId = videoId;
        this.videoPath = videoPath;
    }

    Media(String videoId, String videoPath, long time) {
        this(videoId, videoPath);
        this.time = time;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long getTime() {
        return time;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}
