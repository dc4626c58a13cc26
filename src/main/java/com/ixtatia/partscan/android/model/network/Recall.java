/*
 * Holds a recall read from JSON: its name, id, a uuid, a session token, the list of parts and two
 * flags. Every field is filled by Gson from its SerializedName key, and a key missing from the
 * JSON leaves its field null.
 */
package com.ixtatia.partscan.android.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Recall {
    @SerializedName("recallName")
    private String recallName;
    @SerializedName("recallId")
    private String recallId;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("sessionToken")
    public String sessionToken;
    /**
     * Each Part in this list carries the accepted lengths and example values for one part.
     */
    @SerializedName("partDetails")
    private List<Part> partDetails;
    /**
     * These flags are Boolean objects rather than primitives, so a missing flag stays null;
     * unboxing a null value throws NullPointerException, so check for null first.
     */
    @SerializedName("marketSelectionRequired")
    private Boolean marketSelectionRequired;
    /**
     * The JSON key is vinValidationRequired, while the field and accessors say verification.
     */
    @SerializedName("vinValidationRequired")
    private Boolean vinVerificationRequired;

    public Recall() {
    }

    public String getRecallName() {
        return recallName;
    }

    public void setRecallName(String recallName) {
        this.recallName = recallName;
    }

    public String getRecallId() {
        return recallId;
    }

    public void setRecallId(String recallId) {
        this.recallId = recallId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<Part> getPartDetails() {
        return partDetails;
    }

    public void setPartDetails(List<Part> partDetails) {
        this.partDetails = partDetails;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public Boolean getMarketSelectionRequired() {
        return marketSelectionRequired;
    }

    public void setMarketSelectionRequired(Boolean marketSelectionRequired) {
        this.marketSelectionRequired = marketSelectionRequired;
    }

    public Boolean getVinVerificationRequired() {
        return vinVerificationRequired;
    }

    public void setVinVerificationRequired(Boolean vinVerificationRequired) {
        this.vinVerificationRequired = vinVerificationRequired;
    }

    @Override
    public String toString() {
        return "Recall{" +
                "recallName='" + recallName + '\'' +
                ", recallId='" + recallId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", sessionToken='" + sessionToken + '\'' +
                ", partDetails=" + partDetails +
                ", marketSelectionRequired=" + marketSelectionRequired +
                ", vinVerificationRequired=" + vinVerificationRequired +
                '}';
    }
}
