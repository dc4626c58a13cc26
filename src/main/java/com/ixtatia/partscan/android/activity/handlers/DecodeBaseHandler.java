/*
 * Turns camera preview frames into inputs for ZXing and for OCR, for the decode handlers that
 * extend it. A subclass supplies the ScanActivity, and every conversion reads that activity's
 * camera parameters and screen rotation. getPreviewAsBinaryBitmap rotates the raw NV21 frame in
 * memory and wraps it in a binarized luminance source. getPreviewAsBitmap instead goes through a
 * JPEG round trip to build a rotated centre strip as a Bitmap. createHints fixes the barcode
 * formats the readers look for.
 */
package com.ixtatia.partscan.android.activity.handlers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.ixtatia.partscan.android.activity.ScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class DecodeBaseHandler extends Handler {

    /**
     * Binds the handler to the Looper of the constructing thread, so its messages run on that
     * thread; requireNonNull throws a NullPointerException if that thread has no Looper.
     */
    public DecodeBaseHandler() {
        super(Objects.requireNonNull(Looper.myLooper()));
    }

    /**
     * Builds the decode hints for the supported barcode formats
     * (Code 39, Code 128, UPC/EAN extension, QR-Code and Data Matrix)
     * @return the created Hints
     */
    protected Map<DecodeHintType, Object> createHints(boolean withAllowedLengths) {

        final Map<DecodeHintType, Object> hints = new HashMap<>();
        final List<BarcodeFormat> decodeFormats = Arrays.asList(
                BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_128,
                BarcodeFormat.UPC_EAN_EXTENSION,
                BarcodeFormat.QR_CODE,
                BarcodeFormat.DATA_MATRIX);

        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        // The VIN handler passes true and the serial handler passes false, so only VIN barcode
        // decoding is limited to 17 or 18 characters.
        if (withAllowedLengths) {
            hints.put(DecodeHintType.ALLOWED_LENGTHS, Arrays.asList(17, 18));
        }

        return hints;
    }

    protected BinaryBitmap getBinaryBitmap(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel; for example, 640x480 needs 307200 ints.
        int[] pixels = new int[width * height];

        // The stride equals the width, so rows are packed back to back in the layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        return new BinaryBitmap(new HybridBinarizer(source));
    }

    protected BinaryBitmap getPreviewAsBinaryBitmap(byte[] scaledData) {

        // The rotated bytes must be read with the dimensions that came back with them; a 90-degree
        // frame described with the unswapped preview size would be misread row by row.
        RotationInfo rotation = rotateData(scaledData);

        // The crop spans the whole frame, and the last argument mirrors the luminance horizontally
        // only when the screen rotation is 180.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotation.getRotatedData(), rotation.getWidth(),
                rotation.getHeight(), 0, 0,
                rotation.getWidth(), rotation.getHeight(),
                getScanActivity().getRotation() == 180);

        return new BinaryBitmap(new HybridBinarizer(source));
    }

    protected Bitmap getPreviewAsBitmap(byte[] scaledData) {

        Camera.Parameters parameters = getScanActivity().getCameraParameters();
        int width = parameters.getPreviewSize().width;
        int height = parameters.getPreviewSize().height;

        // convert the preview frame to a jpeg
        YuvImage yuv = new YuvImage(scaledData, parameters.getPreviewFormat(), width, height, null);

        ByteArrayOutputStream bao = new ByteArrayOutputStream();

        // build a bitmap from the frame
        yuv.compressToJpeg(new Rect(0, 0, width, height), 100, bao);
        byte[] jdata = bao.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jdata, 0, jdata.length);

        // rotate the bitmap
        Matrix m = new Matrix();
        // The matrix is applied inside createBitmap, so the crop coordinates below refer to the
        // unrotated frame.
        m.postRotate(getScanActivity().getRotation());

        // crop using only the center ninth of the bitmap width
        int ninthOfWidth = bitmap.getWidth() / 9;
        // Example: a width of 1080 gives a ninth of 120, so the strip runs from x 480 to 600 over
        // the full height before it is rotated with filtering.
        Bitmap croppedAndRotated = Bitmap.createBitmap(bitmap,
                ninthOfWidth * 4, 0,
                ninthOfWidth, bitmap.getHeight(),
                m, true);

        // The full-size decoded frame is freed at once, and only the cropped copy is returned;
        // DecodeVinHandler recycles that copy after OCR.
        bitmap.recycle();

        return croppedAndRotated;
    }

    /**
     * Rotates a NV21 image to match the screen orientation
     *
     * @param nv21Data     The image interleaved in a YUV-2 color format
     * @param width        width
     * @param height       height
     * @param rotatedDegree Should be a multiple of 90
     * @return the rotated image data
     */
    public static byte[] rotateNV21(final byte[] nv21Data, final int width, final int height, final int rotatedDegree) {

        // A rotation of 0 returns the input array itself, not a copy.
        if (rotatedDegree == 0) {
            return nv21Data;
        }

        // Only 90, 180 and 270 pass on to the rotation.
        if ((rotatedDegree % 90 != 0) || (rotatedDegree < 0) || (rotatedDegree > 270)) {
            throw new IllegalArgumentException("0 <= rotation < 360, rotation % 90 == 0");
        }

        byte[] rotatedData = new byte[nv21Data.length];
        int w, h, sx, sy;
        sx = sy = 0;
        int yrs = 0;
        // NV21 holds a width*height luma plane followed by interleaved chroma pairs, one pair per
        // 2x2 block; the output has the same size, so chroma starts at the same offset there.
        int uvrs = width * height;

        // The flags work out as follows: 90 gives transpose and flipX, 180 gives flipX and flipY,
        // and 270 gives transpose and flipY.
        boolean transpose = (rotatedDegree % 180) != 0;
        boolean flipX = (rotatedDegree % 270) != 0;
        boolean flipY = (rotatedDegree >= 180);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int yIn = y * width + x;
                // (y >> 1) and (x & ~1) snap the pixel to the chroma pair of its 2x2 block; each
                // chroma row is width bytes long because it holds width/2 pairs.
                int uIn = uvrs + (y >> 1) * width + (x & ~1);
                int vIn = uIn + 1;

                w = transpose ? height : width;
                h = transpose ? width : height;
                sx = transpose ? y : x;
                sy = transpose ? x : y;

                if (flipX) {
                    sx = w - sx - 1;
                }

                if (flipY) {
                    sy = h - sy - 1;
                }

                // Trace at 90 degrees on a 4x2 frame: pixel x 3, y 0 gives w 2 and h 4, sx 0,
                // which flips to 1, and sy 3, so it lands at 3*2+1 = 7.
                int outputY = sy * w + sx;
                int outputUV = uvrs + (sy >> 1) * w + (sx & ~1);
                int outputV = outputUV + 1;

                rotatedData[yrs + outputY] = (byte) (nv21Data[yIn] & 0xff);
                rotatedData[outputUV] = (byte) (nv21Data[uIn] & 0xff);
                rotatedData[outputV] = (byte) (nv21Data[vIn] & 0xff);
            }
        }

        return rotatedData;
    }

    private RotationInfo rotateData(byte[] data) {

        RotationInfo rotationInfo = new RotationInfo();

        Camera.Parameters parameters = getScanActivity().getCameraParameters();
        int width = parameters.getPreviewSize().width;
        int height = parameters.getPreviewSize().height;

        rotationInfo.setRotatedData(rotateNV21(data, width, height, getScanActivity().getRotation()));

        // Example: a 1920x1080 preview at rotation 90 is described as 1080 wide and 1920 high.
        if (isRotated()) {
            rotationInfo.setHeight(width);
            rotationInfo.setWidth(height);
        }
        else {
            rotationInfo.setWidth(width);
            rotationInfo.setHeight(height);
        }

        return rotationInfo;
    }

    private boolean isRotated() {
        return getScanActivity().getRotation() % 180 != 0;
    }

    protected abstract ScanActivity getScanActivity();

    /**
     * Keeps the rotated bytes together with the dimensions that describe them; only rotateData
     * fills it.
     */
    private static class RotationInfo {
        private byte[] rotatedData;
        int width;
        int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public byte[] getRotatedData() {
            return rotatedData;
        }

        public void setRotatedData(byte[] rotatedData) {
            this.rotatedData = rotatedData;
        }
    }
}
