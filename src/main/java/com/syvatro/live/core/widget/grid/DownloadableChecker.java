package com.syvatro.live.core.widget.grid;

/**
 * Which cells of the lesson download grid can start a download: those with no download (0), the
 * paused ones (3) and the failed ones (6). Waiting (1), downloading (2), downloaded (4) and lessons
 * without a video in the chosen definition (5) cannot.
 */
public class DownloadableChecker {

    public static boolean isDownloadable(int status) {
        return status == 0 || status == 3 || status == 6;
    }
}
