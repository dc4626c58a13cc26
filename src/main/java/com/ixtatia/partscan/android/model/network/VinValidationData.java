/*
 * Holds a VIN under the JSON name vin for Gson.
 */
package com.ixtatia.partscan.android.model.network;

import com.google.gson.annotations.SerializedName;

public class VinValidationData {
    @SerializedName("vin")
    private String vin;
}
