package cn.welvitor.player.util;

/**
 * Argument checks: assertTrue throws when the given failure condition holds, e.g.
 * assertTrue(context == null, "context cannot be null").
 */
public class AssertUtil {

    public static void assertTrue(boolean failed, String message) {
        if (failed) {
            throw new IllegalArgumentException(message);
        }
    }
}
