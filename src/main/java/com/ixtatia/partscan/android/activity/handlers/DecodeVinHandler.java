/*
 * Reads a VIN from preview frames on the decode thread, first from a barcode and, if that gives no
 * valid VIN, by OCR. For ZXing each frame is rotated and binarized, and only 17- or 18-character
 * codes are read; the barcode text is corrected by PartScanUtils and must pass VinValidation. If
 * that fails, the same frame becomes a rotated centre-strip Bitmap that is read by a Tesseract
 * instance. That instance is taken from the application at construction and handed back on quit.
 * Success or failure is posted to the activity's handler, which decides whether to request another
 * frame.
 */
package com.ixtatia.partscan.android.activity.handlers;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixtatia.partscan.android.PartScanApplication;
import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.activity.ScanActivity;
import com.ixtatia.partscan.android.model.validators.VinValidation;
import com.ixtatia.partscan.android.utils.PartScanUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.googlecode.tesseract.android.TessBaseAPI;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public final class DecodeVinHandler extends DecodeBaseHandler {

    private static final String TAG = DecodeVinHandler.class.getSimpleName();
    /**
     * Cleared by quit; after that all messages are ignored.
     */
    private boolean mRunning = true;
    private Bitmap mToDecode = null;
    private BinaryBitmap mBinaryToDecode = null;
    private final MultiFormatReader mMultiFormatReader = new MultiFormatReader();
    private ScanActivity mActivity;
    /**
     * Stays null if taking an instance is interrupted, and decodeWithOcr then skips OCR.
     */
    private TessBaseAPI mTessBaseAPI;

    public DecodeVinHandler(ScanActivity activity) {
        this.mMultiFormatReader.setHints(createHints(true));
        mActivity = activity;
        try {
            // The instance comes from PartScanApplication and is handed back through
            // releaseTesseractApi in the quit case.
            mTessBaseAPI = ((PartScanApplication) mActivity.getApplication()).takeNextFreeTesseractApi();
        }
        catch (InterruptedException e) {
            Log.i(TAG, "DecodeVinHandler: Interrupted while getting next free Tesseract API");
        }
    }

    @Override
    public void handleMessage(Message msg) {

        if (mRunning) {
            switch (msg.what) {
                case R.id.decode:
                    decode((byte[]) msg.obj);
                    break;
                case R.id.quit:
                    mRunning = false;
                    // The Tesseract instance is handed back before the looper stops.
                    try {
                        ((PartScanApplication) mActivity.getApplication()).releaseTesseractApi(mTessBaseAPI);
                    }
                    catch (InterruptedException e) {
                        Log.e(TAG, "DecodeVinHandler: Error while release Tesseract API");
                    }
                    Objects.requireNonNull(Looper.myLooper()).quit();
                    break;
                default:
                    break;
            }
        }
    }

    private void decode(byte[] imageData) {

        mBinaryToDecode = getPreviewAsBinaryBitmap(imageData);

        String vin = null;
        // The hints set in the constructor apply here.
        Result zxResult = decodeBitmapWithZXing();

        if (zxResult != null) {
            Log.d(TAG, "decodeBarcodeAndVin: result: " + zxResult.getText());

            // The barcode text is corrected before validation; if it fails, vin stays null and the
            // frame goes to OCR.
            vin = validateVin(PartScanUtils.correctVinBarcodeValue(zxResult.getText()));
        }
        else {
            Log.d(TAG, "decode: No barcode-result!");
        }

        if (TextUtils.isEmpty(vin)) {
            // The same raw frame is converted a second time, by way of JPEG; the bitmap is
            // recycled right after OCR because it is not kept.
            mToDecode = getPreviewAsBitmap(imageData);
            vin = decodeWithOcr();
            mToDecode.recycle();
        }

        Handler handler = mActivity.getHandler();

        if (!TextUtils.isEmpty(vin)) {
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded, vin);
                message.sendToTarget();
            }
        }
        else {
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_failed);
                message.sendToTarget();
            }
        }
    }

    /**
     * Does the heavy OCR jobs, in this case only to find a 17 Digit VIN
     *
     * @return best-result as a String, null if no result found
     * @throws InterruptedException thread interruption
     */
    private String recognize() throws InterruptedException {

        mTessBaseAPI.setImage(mToDecode);

        String result = mTessBaseAPI.getUTF8Text();

        // Clears the image and result held by Tesseract before the next frame.
        mTessBaseAPI.clear();

        String correctedVin = searchRecognizedTextForVin(result);

        // A null or empty OCR string gives null; otherwise the line search result is returned, and
        // that can also be null.
        if (!TextUtils.isEmpty(result)) {
            return correctedVin;
        }

        return null;
    }

    /**
     * Tries to find a valid VIN in the taken picture. The whole
     * picture is split into tokens to reduce interference
     *
     * @param text The tesseract result
     * @return VIN or null
     */
    private String searchRecognizedTextForVin(String text) {

        Log.v(TAG, text);

        // Splits on LF or CRLF, and lines are searched top to bottom, so the first accepted
        // candidate wins.
        String[] lines = text.split("\\r?\\n");
        String correctedVin;

        for (String line : lines) {
            // Each line is tried in this order: the trimmed line, its corrected form, the line
            // with all whitespace removed, its corrected form, then each whitespace-separated
            // token and its corrected form. A line "VIN X" where only X is valid is found by the
            // token loop.
            String s = line.trim();
            correctedVin = validateVin(s);
            if (!TextUtils.isEmpty(correctedVin)) {
                return StringUtils.deleteWhitespace(s);
            }

            correctedVin = validateVin(PartScanUtils.correctVinBarcodeValue(s, false));
            // A corrected value is taken only when it differs from the text just checked.
            if (correctedVin != null && !correctedVin.equals(s)) {
                return StringUtils.deleteWhitespace(correctedVin);
            }

            s = StringUtils.deleteWhitespace(line);
            s = s.trim();
            correctedVin = validateVin(s);
            if (!TextUtils.isEmpty(correctedVin)) {
                return s;
            }

            correctedVin = validateVin(PartScanUtils.correctVinBarcodeValue(s, false));
            if (correctedVin != null && !correctedVin.equals(s)) {
                return StringUtils.deleteWhitespace(correctedVin);
            }

            String[] lineArray = line.split("\\s+");
            for (String s1 : lineArray) {
                s1 = s1.trim();
                correctedVin = validateVin(s1);
                if (!TextUtils.isEmpty(correctedVin)) {
                    return StringUtils.deleteWhitespace(s1);
                }

                correctedVin = validateVin(PartScanUtils.correctVinBarcodeValue(s1, false));
                // This comparison ignores case, so a correction that only changes letter case is
                // not accepted here.
                if (correctedVin != null && !correctedVin.equalsIgnoreCase(s1)) {
                    return StringUtils.deleteWhitespace(correctedVin);
                }
            }
        }

        return null;
    }

    /**
     * Does the heavy decoding, in this case only to find a bar-code vin.
     *
     * @return zxings Result of the decoding Process
     */
    private Result decodeBitmapWithZXing() {

        Result zxResult = null;

        try {
            // decodeWithState reuses the hints given to setHints; NotFoundException means no
            // barcode and leaves the result null.
            zxResult = mMultiFormatReader.decodeWithState(mBinaryToDecode);
        }
        catch (NotFoundException ignore) {
        }

        return zxResult;
    }

    /**
     * Common method to validate the VIN
     *
     * @param text Input VIN
     * @return the validated VIN
     */
    private String validateVin(String text) {

        text = text.trim();
        String returnValue = StringUtils.deleteWhitespace(text);

        // Any status other than VV_OK yields null.
        if (VinValidation.validateVin(returnValue).equals(VinValidation.VV_OK)) {
            return returnValue;
        }
        else {
            return null;
        }
    }

    /**
     * Tries to recognize text in the given Bitmap
     *
     * @return VIN as String or null
     */
    private String decodeWithOcr() {

        if (mToDecode != null) {
            try {
                if (mTessBaseAPI != null) {
                    return recognize();
                }
            }
            catch (IllegalStateException | InterruptedException e) {
                // OCR errors are logged and treated as no result.
                Log.w(TAG, e);
            }
        }

        return null;
    }

    @Override
    protected ScanActivity getScanActivity() {
        return mActivity;
    }
}
