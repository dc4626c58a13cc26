package com.ixtatia.partscan.android.model.validators;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtatia.partscan.android.PartScanApplication;
import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.utils.AndroidUtils;

import java.util.List;

/**
 * Result of checking a VIN. Each constant carries the string resource shown to the user.
 */
public enum VinValidation {
    VV_OK(android.R.string.ok),
    VV_WRONG_LENGTH(R.string.vinValidationErrorLength),
    VV_ILLEGAL_CHARACTERS(R.string.vinValidationErrorIllegalCharacters),
    VV_UNKNOWN_MANUFACTURER(R.string.vinValidationErrorManufacturer);

    private static final int VIN_LENGTH = 17;
    /**
     * Letters and digits without I, O and Q, the same characters the OCR whitelist allows.
     */
    private static final String VIN_PATTERN = "^[A-HJ-NPR-Z0-9]*$";
    private static final String MANUFACTURE_CODES_FILE = "vin/manufacture_codes.json";

    private static List<String> sManufactureCodes;

    private int mTextResource;

    VinValidation(int textResource) {
        mTextResource = textResource;
    }

    /**
     * Length is checked first, then the characters, then the manufacturer code at the start.
     */
    public static VinValidation validateVin(String vin) {
        if (vin == null || vin.length() != VIN_LENGTH) {
            return VV_WRONG_LENGTH;
        } else if (!vin.matches(VIN_PATTERN)) {
            return VV_ILLEGAL_CHARACTERS;
        }
        for (String code : getManufactureCodes()) {
            if (vin.startsWith(code)) {
                return VV_OK;
            }
        }
        return VV_UNKNOWN_MANUFACTURER;
    }

    public String getErrorMessage(Context context) {
        return context.getString(mTextResource);
    }

    private static synchronized List<String> getManufactureCodes() {
        if (sManufactureCodes == null) {
            String json = AndroidUtils.getStringFromAssetsFile(PartScanApplication.getAppContext(), MANUFACTURE_CODES_FILE);
            sManufactureCodes = new Gson().fromJson(json, ManufactureCode.class).getManufactureCodes();
        }
        return sManufactureCodes;
    }
}
