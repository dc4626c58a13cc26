/*
 * Response whose JSON data object carries the id of a stored replacement, read into the nested
 * Data class.
 */
package com.ixtatia.partscan.android.model.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReplacementResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public ReplacementResponse withData(Data data) {
        this.data = data;
        return this;
    }

    /**
     * Data is an inner, non-static class, so each instance is tied to an enclosing
     * ReplacementResponse; its only field is the replacementId string.
     */
    public class Data {
        @SerializedName("replacementId")
        @Expose
        private String replacementId;

        public String getReplacementId() {
            return replacementId;
        }

        public void setReplacementId(String replacementId) {
            this.replacementId = replacementId;
        }

        public Data withReplacementId(String replacementId) {
            this.replacementId = replacementId;
            return this;
        }

    }

}
