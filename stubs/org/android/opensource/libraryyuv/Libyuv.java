// Stand-in for the native libyuv colour converter: its native code can't load here, so it converts
// nothing and leaves the output planes as they are.
package org.android.opensource.libraryyuv;

public class Libyuv {
    public static void ARGBToNV21(byte[] argb, int argbStride, int width, int height, byte[] yPlane, byte[] vuPlane) {
    }
}
