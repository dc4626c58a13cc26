/*
 * Decodes serial-number barcodes from preview frames on the decode thread and reports each outcome
 * to the activity's handler. Each decode message carries one raw frame, which is rotated,
 * binarized and scanned by ZXing's multi-barcode reader so that one frame can yield several codes.
 * The first decoded text whose length is accepted by any part of the active recall is sent as
 * success. Otherwise a failure message is sent, and ScanActivityHandler answers it by requesting
 * the next frame.
 */
package com.ixtatia.partscan.android.activity.handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.activity.ScanActivity;
import com.ixtatia.partscan.android.model.network.Part;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.multi.MultipleBarcodeReader;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public final class DecodeSerialHandler extends DecodeBaseHandler {

    private static final String TAG = DecodeSerialHandler.class.getSimpleName();
    /**
     * Cleared by the quit message; after that every message, including decode, is ignored.
     */
    private boolean mRunning = true;
    private BinaryBitmap mToDecode = null;
    private final MultipleBarcodeReader mMultipleBarcodeReader;
    private ScanActivity mActivity;

    public DecodeSerialHandler(ScanActivity activity) {
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(createHints(false));
        mMultipleBarcodeReader = new GenericMultipleBarcodeReader(multiFormatReader);
        mActivity = activity;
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
                    // Stops the message loop this handler runs on, which lets the decode thread
                    // end and be joined.
                    Objects.requireNonNull(Looper.myLooper()).quit();
                    break;
                default:
                    break;
            }
        }
    }

    private void decode(byte[] imageData) {

        mToDecode = getPreviewAsBinaryBitmap(imageData);

        String correctDecodedPart = decodeOnlyBarcode();
        // If the activity has no handler, the outcome is dropped, and no further frame is
        // requested from here.
        Handler handler = mActivity.getHandler();

        if (!TextUtils.isEmpty(correctDecodedPart)) {
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded, correctDecodedPart);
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
     * Decodes all barcodes in the image with ZXing's multi-decoder and
     * returns the first one that is a valid serial number
     *
     * @return decoded value or null
     */
    private String decodeOnlyBarcode() {

        Result[] results = decodeMultipleWithZXing();

        if (results != null) { // we got a multi-bar code
            Log.d(TAG, "multi-decode-result is " + Arrays.toString(results));

            // Results are checked in the order the reader returns them, and the first accepted one
            // wins.
            for (Result result : results) {
                String barCode = validateSerial(result.getText());
                if (!TextUtils.isEmpty(barCode)) {
                    return barCode;
                }
            }
        }
        else {
            Log.d(TAG, "decodeOnlyBarcode: NO RESULT!");
        }

        return null;
    }

    /**
     * Common method to validate a serial number, depending on the current
     * Recall and the accepted serial numberLength
     *
     * @param text Input serialNumber
     * @return the validated serial number or null
     */
    private String validateSerial(String text) {

        text = text.trim();
        // Trimming and then deleting inner whitespace turns "AB 12 34" into "AB1234", so the
        // length compared is 6.
        String returnValue = StringUtils.deleteWhitespace(text);

        List<Part> partList = mActivity.getSharedPreferenceHandler().getActiveRecall().getPartDetails();

        // A null part list means no serial is accepted.
        if (partList != null) {
            for (Part part : partList) {
                List<Integer> allowedCodeLengthCar = part.getAcceptedLengthForCar();
                List<Integer> allowedCodeLengthVan = part.getAcceptedLengthForVan();

                // A match in either the car list or the van list of any part is enough.
                if ((allowedCodeLengthCar.contains(returnValue.length())) ||
                    (allowedCodeLengthVan.contains(returnValue.length()))) {
                    return returnValue;
                }
            }
        }
        return null;
    }

    /**
     * Does the heavy decoding of all barcodes in the current image.
     *
     * @return the decoded results or null if nothing was found
     */
    private Result[] decodeMultipleWithZXing() {

        Result[] resultArray = null;
        try {
            // Hints are built anew on each call with no length limit; NotFoundException is the
            // normal no-barcode case and leaves the result null.
            resultArray = mMultipleBarcodeReader.decodeMultiple(mToDecode, createHints(false));
        }
        catch (NotFoundException ignore) {
        }
        return resultArray;
    }

    @Override
    protected ScanActivity getScanActivity() {
        return mActivity;
    }
}
