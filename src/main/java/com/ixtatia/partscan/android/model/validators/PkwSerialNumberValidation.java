/*
 * Checks a serial against the carLength rules and maps each outcome to a string resource for
 * display. Length is tested first: a length missing from carLength but found in vanLength gives a
 * distinct result, and any other missing length gives the generic length error. Only a serial of
 * an accepted carLength length then has its characters checked.
 */
package com.ixtatia.partscan.android.model.validators;

import android.content.Context;

import com.ixtatia.partscan.android.R;

import java.util.List;

public enum PkwSerialNumberValidation {
    SNV_OK(android.R.string.ok),
    SNV_NOT_CORRECT_LENGTH(R.string.barCodeValidationErrorNoValidLength),
    SVN_ILLEGAL_CHARACTERS(R.string.serialNumberValidationIllegalCharacters),
    SVN_VAN_LENGTH_ERROR(R.string.serialNumberErrorBothCarAndVan);

    /**
     * matches() must cover the whole string; the star also lets an empty string pass.
     */
    private static final String ALPHANUMERIC_PATTERN = "^[a-zA-Z0-9]*$";

    private int mTextResource;

    PkwSerialNumberValidation(int mTextResource) {
        this.mTextResource = mTextResource;
    }

    public static PkwSerialNumberValidation validateSerial(String input, List<Integer> carLength, List<Integer> vanLength) {
        return validatePkwSerial(input, SNV_OK, carLength, vanLength);
    }

    private static PkwSerialNumberValidation validatePkwSerial(String serial,
                                                               PkwSerialNumberValidation result,
                                                               List<Integer> carLength,
                                                               List<Integer> vanLength) {
        // Length wins over characters, so with carLength [10] and vanLength [12], "AB-CDEFGHIJ"
        // (length 11) returns SNV_NOT_CORRECT_LENGTH, not the illegal-character result.
        if (!carLength.contains(serial.length())) {
            if (vanLength.contains(serial.length())) {
                return SVN_VAN_LENGTH_ERROR;
            } else {
                return SNV_NOT_CORRECT_LENGTH;
            }
        } else if (!isAlphaNumeric(serial)) {
            return SVN_ILLEGAL_CHARACTERS;
        }
        // validateSerial always passes SNV_OK here, so every check that passes ends in SNV_OK.
        return result;
    }

    /**
     * Resolves the constant's resource id against the caller's Context, so the text follows the
     * app's current locale.
     */
    public String getErrorMessage(Context context) {
        return context.getString(mTextResource);
    }

    private static boolean isAlphaNumeric(String serial) {
        return serial.matches(ALPHANUMERIC_PATTERN);
    }
}
