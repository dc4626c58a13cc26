/*
 * A Robolectric shadow: when it is enabled for a test, calls to YuvImage.compressToJpeg land in
 * this class instead of the native code. It converts the requested rectangle of the frame pixel by
 * pixel into an ARGB array, wraps that in a Bitmap and lets Bitmap.compress write the JPEG to the
 * given stream. Its return value is the one from Bitmap.compress.
 */
package com.ixtatia.partscan.android;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * Stands in for the platform's native JPEG encoder behind YuvImage.compressToJpeg, which
 * Robolectric's native graphics do not provide (the call would only return false): the NV21
 * pixels are converted to RGB (BT.601) and encoded by Bitmap.compress.
 */
@Implements(YuvImage.class)
public class ShadowJpegYuvImage {

    /**
     * Robolectric injects the YuvImage being shadowed, so the format, size and data are read from
     * the actual frame.
     */
    @RealObject
    private YuvImage mRealImage;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        // Only NV21 is converted; any other format throws instead of returning false.
        if (mRealImage.getYuvFormat() != ImageFormat.NV21) {
            throw new UnsupportedOperationException("only NV21 frames are converted");
        }
        byte[] data = mRealImage.getYuvData();
        int width = mRealImage.getWidth();
        // Offset of the interleaved chroma plane, which follows the width*height luma bytes; for
        // example, 4 by 2 pixels gives offset 8.
        int chroma = width * mRealImage.getHeight();
        // The output covers only the rectangle, so pixel indices below are shifted by
        // rectangle.left and rectangle.top.
        int[] pixels = new int[rectangle.width() * rectangle.height()];
        for (int y = rectangle.top; y < rectangle.bottom; y++) {
            for (int x = rectangle.left; x < rectangle.right; x++) {
                int luma = data[y * width + x] & 0xff;
                // One VU pair serves a 2 by 2 pixel block, so the row is y/2 and the column is x
                // rounded down to even. With width 4, pixel x=3, y=1 maps to 8 + 0*4 + 2 = byte
                // 10.
                int uv = chroma + (y / 2) * width + (x & ~1);
                // NV21 stores V before U, so V is at uv and U at uv+1; subtracting 128 centres
                // both on zero.
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                pixels[(y - rectangle.top) * rectangle.width() + x - rectangle.left] = Color.rgb(
                        clamp(luma + 1.402 * v), clamp(luma - 0.344 * u - 0.714 * v), clamp(luma + 1.772 * u));
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, rectangle.width(), rectangle.height(), Bitmap.Config.ARGB_8888);
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    /**
     * Rounds the value and limits it to 0..255; for example, luma 250 with v = 20 gives 250 +
     * 28.04, which is rounded to 278 and then capped at 255.
     */
    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
