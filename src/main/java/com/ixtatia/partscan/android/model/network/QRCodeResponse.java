/*
 * Response whose JSON data object is read into a Recall, alongside whatever BaseResponse maps.
 */
package com.ixtatia.partscan.android.model.network;

import com.google.gson.annotations.SerializedName;

public class QRCodeResponse extends BaseResponse {
    @SerializedName("data")
    private Recall recall;

    public QRCodeResponse() {
    }

    public Recall getRecall() {
        return recall;
    }

    public void setRecall(Recall recall) {
        this.recall = recall;
    }

    /**
     * Prints the superclass text first, then the recall.
     */
    @Override
    public String toString() {
        return "QRCodeResponse{" +
                super.toString() +
                "recall=" + recall +
                '}';
    }
}
