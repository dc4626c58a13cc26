package com.ixtatia.partscan.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.ixtatia.partscan.android.activity.handlers.DecodeBaseHandler;
import com.ixtatia.partscan.android.model.validators.VinValidation;
import com.ixtatia.partscan.android.utils.PartScanUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules under VIN and serial scanning: VinValidation, the correction of scanned VIN barcodes
 * and the rotation of NV21 camera frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the job tests, so it is set up only once
public class VinRulesTest {

    @Test
    public void vinValidationNamesEachFailureWithItsMessage() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals(VinValidation.VV_OK, VinValidation.validateVin("WDD2050421A000001"));
        for (String vin : new String[]{null, "WDD2050421A00001"}) {
            assertEquals(vin, VinValidation.VV_WRONG_LENGTH, VinValidation.validateVin(vin));
        }
        assertEquals(VinValidation.VV_ILLEGAL_CHARACTERS, VinValidation.validateVin("WDD2050421I000001"));
        assertEquals(VinValidation.VV_UNKNOWN_MANUFACTURER, VinValidation.validateVin("1HG2050421A000001"));
        assertEquals("A VIN has exactly 17 characters.", VinValidation.VV_WRONG_LENGTH.getErrorMessage(context));
        assertEquals("A VIN holds only digits and the letters A to Z without I, O and Q.",
                VinValidation.VV_ILLEGAL_CHARACTERS.getErrorMessage(context));
        assertEquals("The VIN does not belong to a known manufacturer.",
                VinValidation.VV_UNKNOWN_MANUFACTURER.getErrorMessage(context));
    }

    @Test
    public void scannedVinBarcodeValuesAreCorrected() {
        // One extra character beside the VIN is dropped.
        assertEquals("WDD2050421A000001", PartScanUtils.correctVinBarcodeValue("IWDD2050421A000001"));
        // Values without a valid VIN inside, and VINs themselves, stay as they are.
        assertEquals("IWDD2050421I000001", PartScanUtils.correctVinBarcodeValue("IWDD2050421I000001"));
        assertEquals("WDD2050421I000001", PartScanUtils.correctVinBarcodeValue("WDD2050421I000001"));
        // Longer barcode values are refused; the OCR's text lines are searched whatever their length.
        assertEquals("", PartScanUtils.correctVinBarcodeValue("IIWDD2050421A000001"));
        assertEquals("W1K2130041A000104", PartScanUtils.correctVinBarcodeValue("VIN: W1K2130041A000104", false));
    }

    @Test
    public void nv21FramesTurnByTheCameraRotation() {
        // 4 x 2 pixels: luminance 0..7 row by row, then one row of V/U pairs for the two 2 x 2 blocks.
        byte[] frame = {0, 1, 2, 3, 4, 5, 6, 7, 10, 11, 12, 13};
        assertSame(frame, DecodeBaseHandler.rotateNV21(frame, 4, 2, 0));
        assertArrayEquals(new byte[]{4, 0, 5, 1, 6, 2, 7, 3, 10, 11, 12, 13}, DecodeBaseHandler.rotateNV21(frame, 4, 2, 90));
        assertArrayEquals(new byte[]{7, 6, 5, 4, 3, 2, 1, 0, 12, 13, 10, 11}, DecodeBaseHandler.rotateNV21(frame, 4, 2, 180));
        assertArrayEquals(new byte[]{3, 7, 2, 6, 1, 5, 0, 4, 12, 13, 10, 11}, DecodeBaseHandler.rotateNV21(frame, 4, 2, 270));
        assertThrows(IllegalArgumentException.class, () -> DecodeBaseHandler.rotateNV21(frame, 4, 2, 45));
        assertThrows(IllegalArgumentException.class, () -> DecodeBaseHandler.rotateNV21(frame, 4, 2, 360));
    }
}
