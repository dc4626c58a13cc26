/*
 * Response that reads its JSON data object into VinValidationData.
 */
package com.ixtatia.partscan.android.model.network;

import com.google.gson.annotations.SerializedName;

public class VinValidationResponse extends BaseResponse {
    /**
     * Package-private field; toString prints only this field, not the superclass fields.
     */
    @SerializedName("data")
    VinValidationData data;

    public VinValidationData getData() {
        return data;
    }

    public void setData(VinValidationData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "VinValidationResponse{" +
                "data=" + data +
                '}';
    }
}
