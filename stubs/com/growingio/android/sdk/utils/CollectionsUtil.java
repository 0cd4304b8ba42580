// Stand-in for the analytics SDK's collection helper that the project's code borrows.
package com.growingio.android.sdk.utils;

import java.util.Collection;

public class CollectionsUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
