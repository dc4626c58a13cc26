/*
 * Backend answer whose data array Gson reads into a list of countries, next to the inherited
 * status fields.
 */
package com.ixtatia.partscan.android.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryListResponse extends BaseResponse {
    @SerializedName("data")
    private List<Country> countries;

    public List<Country> getCountries() {
        return countries;
    }
}
