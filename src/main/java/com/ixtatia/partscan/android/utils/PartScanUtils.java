package com.ixtatia.partscan.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.model.validators.VinValidation;

public class PartScanUtils {

    /**
     * Corrects the Vin string by the following rules
     * 1. A Vin has 17 characters; a scanned barcode value may contain additional characters.
     * 2. If failImmediately is set and the value is longer than 18 characters, an empty string is returned.
     * 3. Otherwise every 17 character substring is checked from left to right and the first valid Vin is returned.
     * 4. If no valid substring is found or the value is not longer than 17 characters, the value is returned unchanged.
     */
    public static String correctVinBarcodeValue(String vinFull) {
        return correctVinBarcodeValue(vinFull, true);
    }

    /**
     * Null input throws. Empty input, input of 17 characters or fewer, and longer input with no
     * valid window all come back unchanged.
     */
    public static String correctVinBarcodeValue(String vinFull, boolean failImmediately) {
        String scannedValue = vinFull;

        // With the one-argument overload, 18 characters is the longest value still searched; 19 or
        // more yields "".
        if (failImmediately && vinFull.length() > 18) {
            scannedValue = "";
        } else {
            if (vinFull.length() > 17) {
                // One window per start offset. For example, 20 characters gives offsets 0 to 3, so
                // four windows of 17.
                int possibleRounds = (vinFull.length() - 17) + 1;
                for (int z = 0; z < possibleRounds; z++) {
                    String trimedVin = vinFull.substring(z, z + 17);
                    if (VinValidation.validateVin(trimedVin).equals(VinValidation.VV_OK)) {
                        scannedValue = trimedVin;
                        // Stops at the leftmost valid window, even if a later one is also valid.
                        break;
                    }
                }
            } else {
                scannedValue = vinFull;
            }
        }
        return scannedValue;
    }

    /**
     * Background and text color switch together, so the cyan pair and the standard pair never mix.
     */
    public static void setButtonFocusState(Context context, Button button, boolean isFocused) {
        @ColorRes
        final int textColorId = isFocused ? R.color.button_cyan_font : R.color.button_standard_font;
        @DrawableRes final int backgroundId = isFocused ? R.drawable.button_cyan : R.drawable.button_standard;

        Drawable myDrawable = ContextCompat.getDrawable(context, backgroundId);
        button.setBackground(myDrawable);

        button.setTextColor(ContextCompat.getColorStateList(context, textColorId));
    }

    /**
     * Returns a boolean flag which represents that app is in foreground or not
     */
    public static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // Fills the passed object with this process's state; VISIBLE counts as foreground too.
        ActivityManager.getMyMemoryState(appProcessInfo);
        return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
