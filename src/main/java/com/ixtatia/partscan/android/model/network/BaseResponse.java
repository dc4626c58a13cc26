/*
 * Holds the four status fields Gson reads from each backend answer, and subclasses add their own
 * data field. Only the error code and error message have getters; the other two fields appear only
 * in toString.
 */
package com.ixtatia.partscan.android.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * Status part shared by every backend answer; error bodies carry only these fields.
 */
public class BaseResponse {
    @SerializedName("responseStatus")
    private String responseStatus;
    @SerializedName("responseCode")
    private int responseCode;
    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("errorMessage")
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "responseStatus='" + responseStatus + '\'' +
                ", responseCode=" + responseCode +
                ", errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
