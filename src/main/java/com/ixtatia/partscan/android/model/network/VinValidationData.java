package com.ixtatia.partscan.android.model.network;

import com.google.gson.annotations.SerializedName;

public class VinValidationData {
    @SerializedName("vin")
    private String vin;

    public String getVin() {
        return vin;
    }

    @Override
    public String toString() {
        return "VinValidationData{vin='" + vin + "'}";
    }
}
