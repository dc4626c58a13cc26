/*
 * Backend answer whose data object is a single country, next to the inherited status fields.
 */
package com.ixtatia.partscan.android.model.network;

import com.google.gson.annotations.SerializedName;

public class SettingsResponse extends BaseResponse {
    @SerializedName("data")
    private Country country;

    public Country getCountry() {
        return country;
    }
}
