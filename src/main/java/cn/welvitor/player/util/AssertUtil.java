package cn.welvitor.player.util;

/**
 * Argument checks: assertTrue throws when the given condition does not hold, e.g.
 * assertTrue(context != null, "context cannot be null").
 */
public class AssertUtil {

    public static void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
