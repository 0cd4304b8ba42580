/*
 * Tells GIF, JPEG and PNG files apart by comparing their first bytes with each format's signature.
 * It falls back to the file name's ending only when the file can't be opened or read.
 */
package com.syvatro.live.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * The type of an image file, from its first bytes; from the name's suffix when the file can't be read.
 */
public class FileTypeUtil {

    public static boolean isGif(String path) {
        return is(path, new int[]{'G', 'I', 'F', '8'}, ".gif");
    }

    public static boolean isJPG(String path) {
        return is(path, new int[]{0xFF, 0xD8, 0xFF}, ".jpg") || is(path, new int[]{0xFF, 0xD8, 0xFF}, ".jpeg");
    }

    public static boolean isPNG(String path) {
        return is(path, new int[]{0x89, 'P', 'N', 'G'}, ".png");
    }

    private static boolean is(String path, int[] magic, String suffix) {
        if (path == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(path)) {
            for (int b : magic) {
                // read() returns -1 at end of file, so a file shorter than the signature fails.
                if (in.read() != b) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            // Locale.ROOT keeps lower-casing the same in every locale; an unreadable "photo.JPEG"
            // misses ".jpg" in the first isJPG call and matches ".jpeg" in the second.
            return path.toLowerCase(Locale.ROOT).endsWith(suffix);
        }
    }
}
