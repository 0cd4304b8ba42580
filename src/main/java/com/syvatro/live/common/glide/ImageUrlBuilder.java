/*
 * Rewrites image URLs so the image server returns a resized copy, by appending the OSS resize
 * parameter with either a long-side value (l_) or a width and height (w_, h_). Two families of URL
 * are handled. The first is those under RootUrls.getXiaoRootUrl() followed by "tequila" or
 * "tea_api", which also get a time parameter when they have no query. The second is those starting
 * with either prefix constant, which leave .gif files alone. Any other URL comes back unchanged
 * and null gives null; GlideLoader reads an unchanged result as meaning there is no resized copy.
 */
package com.syvatro.live.common.glide;

import com.syvatro.live.control.api.RootUrls;
import com.syvatro.live.util.TimeUtil;

/**
 * 为支持切图的图片地址添加 OSS 缩放参数（x-oss-process=image/resize）
 */

public class ImageUrlBuilder {

    //暂时作为判断用，确定要加载的图片是否能够切图使用
    public static final String CAN_CUT_IMAGE_PREIFX = "https://images.example";
    public static final String CAN_CUT_IMAGE_PREIFX_XIAO = "https://assets.example";

    /**
     * 资源按长边缩放
     *
     * @param picUrl 图片资源完整地址
     */
    public static String buildUrlWithLongSide(String picUrl, int size) {
        // Long side only; no width or height part is added.
        return buildUrlArgument(picUrl, size);
    }

    /**
     * 资源按宽度缩放
     *
     * @param picUrl 图片资源完整地址
     */
    public static String buildUrlWithWidth(String picUrl, int w) {
        // Height -1 adds no h_ part, so only the width is constrained.
        return buildUrlArgument(picUrl, w, -1);
    }

    /**
     * 添加图片压缩参数，返回新的URL
     *
     * @param picUrl 图片资源完整地址
     * @return - 添加对应的压缩转码后的间接图片url
     */
    public static String buildUrlArgument(String picUrl, int size) {
        if (picUrl == null) return null;
        // For example, <root>tequila/a.png with size 1920 becomes
        // <root>tequila/a.png?time=<stamp>&x-oss-process=image/resize,l_1920. A URL that already
        // has a query gets &x-oss-process appended straight after it, and .gif files are not
        // skipped in this branch.
        if (picUrl.startsWith(RootUrls.getXiaoRootUrl() + "tequila")||picUrl.startsWith(RootUrls.getXiaoRootUrl() + "tea_api")) {
            StringBuilder urlBuilder = new StringBuilder(picUrl);
            if (!picUrl.contains("?")) {
                //如果没有参数的话，先加上?time=，后面的参数用&连接
                urlBuilder.append("?time=" + TimeUtil.getAvatarTimeStamp());
            }
            urlBuilder.append("&x-oss-process=image/resize");
            // A size of 0 or less adds no dimension, leaving a bare image/resize.
            if (size > 0) {
                urlBuilder.append(",l_" + size);
            }
            String newUrl = urlBuilder.toString();
            return newUrl;
        } else if (picUrl.startsWith(CAN_CUT_IMAGE_PREIFX)||picUrl.startsWith(CAN_CUT_IMAGE_PREIFX_XIAO)) {
            // A GIF comes back as-is, which callers read as having no resized copy.
            if (picUrl.endsWith(".gif")) {
                return picUrl;
            }
            StringBuilder urlBuilder = new StringBuilder(picUrl);
            // The separator depends on the query: none gets ?, a query ending in ? or & gets
            // nothing, and any other query gets &. For example, a.jpg?v=2 becomes
            // a.jpg?v=2&x-oss-process=image/resize.
            if (!picUrl.contains("?")) {
                urlBuilder.append("?");
            } else if (!picUrl.endsWith("?") && !picUrl.endsWith("&")) {
                urlBuilder.append("&");
            }
            urlBuilder.append("x-oss-process=image/resize");
            if (size > 0) {
                urlBuilder.append(",l_" + size);
            }
            String newUrl = urlBuilder.toString();
            return newUrl;
        } else {
            return picUrl;
        }
    }

    /**
     * 添加图片压缩参数，返回新的URL
     *
     * @param picUrl 图片资源完整地址
     * @param w      宽度值
     * @param h      高度值
     */
    public static String buildUrlArgument(String picUrl, int w, int h) {
        if (picUrl == null) return null;
        // Same rules as the single-size version, with w_ and h_ parts instead; for example, w 720
        // and h -1 give image/resize,w_720.
        if (picUrl.startsWith(RootUrls.getXiaoRootUrl() + "tequila")||picUrl.startsWith(RootUrls.getXiaoRootUrl() + "tea_api")) {
            StringBuilder urlBuilder = new StringBuilder(picUrl);
            if (!picUrl.contains("?")) {
                //如果没有参数的话，先加上?time=，后面的参数用&连接
                urlBuilder.append("?time=" + TimeUtil.getAvatarTimeStamp());
            }
            urlBuilder.append("&x-oss-process=image/resize");
            if (w > 0) {
                urlBuilder.append(",w_" + w);
            }
            if (h > 0) {
                urlBuilder.append(",h_" + h);
            }
            String newUrl = urlBuilder.toString();
            return newUrl;
        } else if (picUrl.startsWith(CAN_CUT_IMAGE_PREIFX)||picUrl.startsWith(CAN_CUT_IMAGE_PREIFX_XIAO)) {
            // As in the long-side version, GIFs in this family come back unchanged, so they are
            // never resized.
            if (picUrl.endsWith(".gif")) {
                return picUrl;
            }
            StringBuilder urlBuilder = new StringBuilder(picUrl);
            if (!picUrl.contains("?")) {
                urlBuilder.append("?");
            } else if (!picUrl.endsWith("?") && !picUrl.endsWith("&")) {
                urlBuilder.append("&");
            }
            urlBuilder.append("x-oss-process=image/resize");
            if (w > 0) {
                urlBuilder.append(",w_" + w);
            }
            if (h > 0) {
                urlBuilder.append(",h_" + h);
            }
            String newUrl = urlBuilder.toString();
            return newUrl;
        } else {
            return picUrl;
        }
    }
}
