/*
 * Mutable holder for one page's share data. Each of the five fields has a plain getter and setter
 * with no checks. Unset strings stay null and shareGetTicket stays false.
 */
package com.syvatro.live.domain.share;

/**
 * What a web page shares: title, description, link and image, and whether sharing earns a ticket.
 */
public class ShareInfo {

    private String title;
    private String desc;
    private String shareUrl;
    private String imgUrl;
    /**
     * Defaults to false, so a page that never sets it is treated as one whose share earns nothing.
     */
    private boolean shareGetTicket;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isShareGetTicket() {
        return shareGetTicket;
    }

    public void setShareGetTicket(boolean shareGetTicket) {
        this.shareGetTicket = shareGetTicket;
    }
}
