/*
 * Mirrors the car-length check with the roles swapped: a serial must have a length in vanCode. A
 * length found only in carCode gives SVN_CAR_LENGTH_ERROR, and any other unlisted length gives
 * SNV_NO_CORRECT_LENGTH. Only a serial of a valid van length has its characters checked against
 * ASCII letters and digits.
 */
package com.ixtatia.partscan.android.model.validators;

import android.content.Context;

import com.ixtatia.partscan.android.R;

import java.util.List;

public enum VanSerialNumberValidation {
    SNV_OK(android.R.string.ok),
    SNV_NO_CORRECT_LENGTH(R.string.barCodeValidationErrorNoValidLength),
    SVN_ILLEGAL_CHARACTERS(R.string.serialNumberValidationIllegalCharacters),
    SVN_CAR_LENGTH_ERROR(R.string.serialNumberErrorBothCarAndVan);

    private static final String ALPHANUMERIC_PATTERN = "^[a-zA-Z0-9]*$";
    private int mTextResource;

    VanSerialNumberValidation(int mTextResource) {
        this.mTextResource = mTextResource;
    }

    public static VanSerialNumberValidation validateSerial(String input, List<Integer> vanCode, List<Integer> carCode) {
        VanSerialNumberValidation res = SNV_OK;

        // With vanCode [12] and carCode [10], a 10-character serial gives SVN_CAR_LENGTH_ERROR
        // even if it has illegal characters.
        if (!vanCode.contains(input.length())) {
            if (carCode.contains(input.length())) {
                res = SVN_CAR_LENGTH_ERROR;
            } else {
                res = SNV_NO_CORRECT_LENGTH;
            }
        } else if (!isAlphaNumeric(input)) {
            res = SVN_ILLEGAL_CHARACTERS;
        }
        return res;
    }

    public String getErrorMessage(Context context) {
        return context.getString(mTextResource);
    }

    private static boolean isAlphaNumeric(String serial) {
        return serial.matches(ALPHANUMERIC_PATTERN);
    }
}
