/*
 * Request body for sending a replacement: a dealer code, a recall id, the VIN with its enter type,
 * and the parts under the JSON key "parts". Apart from dealerCode, each field has a with-method
 * that returns this for chaining.
 */
package com.ixtatia.partscan.android.model.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReplacementDtoV3 {
    @SerializedName("dealerCode")
    @Expose
    private String dealerCode;

    @SerializedName("recallId")
    @Expose
    private String recallId;

    @SerializedName("vin")
    @Expose
    private String vin;

    /**
     * Serializes as the enum constant name, AUTO or MANUAL, under Gson's default enum handling.
     */
    @SerializedName("vinEnterType")
    @Expose
    private EnterType vinEnterType;

    /**
     * Starts null, so unless it is set the parts key is absent under Gson's default null handling.
     */
    @SerializedName("parts")
    @Expose
    private List<PartDto> recalledParts = null;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public ReplacementDtoV3 withVin(String vin) {
        this.vin = vin;
        return this;
    }

    public EnterType getVinEnterType() {
        return vinEnterType;
    }

    public void setVinEnterType(EnterType vinEnterType) {
        this.vinEnterType = vinEnterType;
    }

    public List<PartDto> getRecalledParts() {
        return recalledParts;
    }

    public void setRecalledParts(List<PartDto> recalledParts) {
        this.recalledParts = recalledParts;
    }

    public ReplacementDtoV3 withRecalledParts(List<PartDto> recalledParts) {
        this.recalledParts = recalledParts;
        return this;
    }

    public ReplacementDtoV3 withVinEnterType(EnterType vinEnterType) {
        this.vinEnterType = vinEnterType;
        return this;
    }

    public String getRecallId() {
        return recallId;
    }

    public void setRecallId(String recallId) {
        this.recallId = recallId;
    }

    public ReplacementDtoV3 withRecallId(String recallId) {
        this.recallId = recallId;
        return this;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    /**
     * dealerCode has only this setter, so it cannot be set in a chain.
     */
    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

}
