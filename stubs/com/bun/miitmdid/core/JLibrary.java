// Stand-in for the device-id SDK's loader: it has no native library to load here, so there is nothing
// to initialise.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
