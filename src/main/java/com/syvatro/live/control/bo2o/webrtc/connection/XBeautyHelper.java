/*
 * Applies a GPUImage filter group of brightness, white balance and bilateral blur to WebRTC camera
 * frames. Each NV21 frame is converted to RGBA, drawn offscreen through a PixelBuffer, read back,
 * and turned into NV21 again with libyuv. process is the entry point: without GLES 2.0, or for any
 * buffer that is not NV21, it returns the input frame untouched. Conversion arrays and the pixel
 * buffer are cached across frames and rebuilt only when the pixel count changes; releaseImage
 * frees the GL-side resources.
 */
package com.syvatro.live.control.bo2o.webrtc.connection;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import org.android.opensource.libraryyuv.Libyuv;
import org.webrtc.NV21Buffer;
import org.webrtc.VideoFrame;

public class XBeautyHelper {
    /**
     * Decided once in the constructor. When it is false, renderer stays null and process returns
     * before any code that uses it.
     */
    private final boolean glesSupported;
    private GPUImageRenderer renderer;
    private int[] argbPixels;
    private byte[] yPlane;
    private byte[] uvPlane;
    private byte[] outputNv21;
    private ByteBuffer argbByteBuffer;

    /**
     * Offscreen GL surface sized to the current frame. It is recreated, with the renderer
     * attached, whenever the cached pixel count changes.
     */
    PixelBuffer pixelBuffer;

    public XBeautyHelper(Context context) {
        glesSupported = supportsGlEs2(context);
        if(glesSupported) {
            GPUImageFilterGroup group = new GPUImageFilterGroup();
            group.addFilter(new GPUImageBrightnessFilter());
            group.addFilter(new GPUImageWhiteBalanceFilter());
            group.addFilter(new GPUImageBilateralBlurFilter());

            renderer = new GPUImageRenderer(group);
        }
    }

    /**
     * Caller must pass an NV21Buffer frame; process checks this before calling.
     */
    private VideoFrame processNv21Frame(VideoFrame videoFrame) {
        NV21Buffer buffer = (NV21Buffer)videoFrame.getBuffer();
        int numPixels = buffer.getWidth() * buffer.getHeight();
        // The cache is keyed on pixel count alone. For example, 320x240 gives 76800 ints; another
        // frame size with the same count reuses the arrays and pixel buffer.
        if(argbPixels == null || argbPixels.length != numPixels){
            //算法处理的像素总数发生了变化
            argbPixels = IntBuffer.allocate(numPixels).array();
            if(pixelBuffer != null) {
                pixelBuffer.destroy();
            }
            pixelBuffer = new PixelBuffer(buffer.getWidth(), buffer.getHeight());
            pixelBuffer.setRenderer(renderer);
        }

        int yuvWidth = buffer.getWidth();
        int yuvHeight = buffer.getHeight();

        byte[] yuv = buffer.getData();
        // Fills argbPixels with one int per pixel, which createBitmap then wraps as an ARGB_8888
        // bitmap of the same size.
        GPUImageNativeLibrary.YUVtoRBGA(
                yuv,
                yuvWidth,
                yuvHeight,
                argbPixels);

        Bitmap bitmap = Bitmap.createBitmap(argbPixels, yuvWidth, yuvHeight, Bitmap.Config.ARGB_8888);

        renderer.setImageBitmap(bitmap, false);

        // Reads the filtered image back from the offscreen buffer as a new bitmap.
        Bitmap bmp = pixelBuffer.getBitmap();

        // Output buffers are sized from the filtered bitmap. For 320x240 that gives 76800 pixels,
        // so 307200 ARGB bytes, a 76800-byte Y plane, a 38400-byte VU plane and 115200 bytes of
        // NV21.
        int convImageSize = bmp.getWidth() * bmp.getHeight();
        if(yPlane == null
                || yPlane.length != convImageSize){
            argbByteBuffer = ByteBuffer.allocate(convImageSize * 4);
            yPlane = new byte[convImageSize];
            uvPlane = new byte[convImageSize / 2];
            outputNv21 = new byte[convImageSize * 3 / 2];
        }

        //argb
        bmp.copyPixelsToBuffer(argbByteBuffer);

        // The stride is width*4 because ARGB_8888 uses four bytes per pixel. The call writes luma
        // and interleaved chroma into separate arrays.
        Libyuv.ARGBToNV21(
                argbByteBuffer.array(),
                bmp.getWidth() * 4,
                bmp.getWidth(),
                bmp.getHeight(),
                yPlane,
                uvPlane);

        // Y then VU back to back is the NV21 layout the output buffer expects.
        System.arraycopy(yPlane, 0, outputNv21, 0, yPlane.length);
        System.arraycopy(uvPlane, 0, outputNv21, yPlane.length, uvPlane.length);

        // clear resets the buffer position so the next copyPixelsToBuffer writes from the start.
        // Both bitmaps are created anew each frame, so they are recycled here.
        argbByteBuffer.clear();
        bitmap.recycle();
        bmp.recycle();

        // The new frame wraps outputNv21, which the next call overwrites, and passes a null
        // release callback. It keeps the input's width, height, rotation and timestamp.
        return new VideoFrame(
                new NV21Buffer(
                        outputNv21,
                        buffer.getWidth(),
                        buffer.getHeight(),
                        null),
                videoFrame.getRotation(),
                videoFrame.getTimestampNs());
    }

    /**
     * In reqGlEsVersion the major version sits in the high 16 bits, so 0x20000 means OpenGL ES 2.0
     * or newer.
     */
    boolean supportsGlEs2(Context context){
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        return configurationInfo.reqGlEsVersion >= 0x20000;
    }

    /**
     * Clearing argbPixels along with the pixel buffer forces the next NV21 frame to rebuild both
     * before rendering.
     */
    void releaseImage(){
        if(renderer != null) {
            renderer.deleteImage();
        }
        if(pixelBuffer != null) {
            pixelBuffer.destroy();
            pixelBuffer = null;
            argbPixels = null;
        }
    }

    public VideoFrame process(VideoFrame videoFrame){
        if(!glesSupported){
            return videoFrame;
        }

        VideoFrame.Buffer buffer = videoFrame.getBuffer();
        if(buffer instanceof NV21Buffer){
            return processNv21Frame(videoFrame);
        }else if(buffer instanceof VideoFrame.TextureBuffer){
            return processTextureFrame(videoFrame);
        }else{
            return videoFrame;
        }
    }

    private VideoFrame processTextureFrame(VideoFrame videoFrame) {
        return videoFrame;
    }
}
