/*
 * Gson data holder for a list of manufacture code strings, read from and written to the JSON key
 * manufactureCodes; the list stays null until it is set or deserialized.
 */
package com.ixtatia.partscan.android.model.validators;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManufactureCode {

    @SerializedName("manufactureCodes")
    @Expose
    private List<String> manufactureCodes = null;

    public List<String> getManufactureCodes() {
        return manufactureCodes;
    }

    public void setManufactureCodes(List<String> manufactureCodes) {
        this.manufactureCodes = manufactureCodes;
    }

}
