/*
 * Carries one part's serial numbers and their enter types in the JSON form sent as the parts of a
 * ReplacementDtoV3, keyed by the SerializedName values. The fluent with-methods return this for
 * chaining. The two serial with-methods also turn an empty string into null, whereas the plain
 * setters and the four-argument constructor store the value as given.
 */
package com.ixtatia.partscan.android.model.network;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartDto implements Serializable {
    /**
     * A primitive int, so it is 0 until set; getId boxes it and therefore never returns null.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("oldSerialNumber")
    @Expose
    private String mOldSerialNumber;

    @SerializedName("newSerialNumber")
    @Expose
    private String mNewSerialNumber;

    @SerializedName("oldSerialNumberEnterType")
    @Expose
    private EnterType mOldSerialNumberEnterType;

    @SerializedName("newSerialNumberEnterType")
    @Expose
    private EnterType mNewSerialNumberEnterType;

    /**
     * Leaves both serials and both enter types null and the id at 0.
     */
    public PartDto() {

    }

    /**
     * Stores serials as given, without the empty-to-null step of the with-methods, and leaves the
     * id at 0.
     */
    public PartDto(String oldSerialNumber, String newSerialNumber, EnterType oldSerialNumberEnterType, EnterType newSerialNumberEnterType) {
        this.mOldSerialNumber = oldSerialNumber;
        this.mNewSerialNumber = newSerialNumber;
        this.mOldSerialNumberEnterType = oldSerialNumberEnterType;
        this.mNewSerialNumberEnterType = newSerialNumberEnterType;
    }

    public String getOldSerialNumber() {
        return mOldSerialNumber;
    }

    public void setOldSerialNumber(String oldSerialNumber) {
        this.mOldSerialNumber = oldSerialNumber;
    }

    public String getNewSerialNumber() {
        return mNewSerialNumber;
    }

    public void setNewSerialNumber(String newSerialNumber) {
        this.mNewSerialNumber = newSerialNumber;
    }

    public EnterType getOldSerialNumberEnterType() {
        return mOldSerialNumberEnterType;
    }

    public void setOldSerialNumberEnterType(EnterType oldSerialNumberEnterType) {
        this.mOldSerialNumberEnterType = oldSerialNumberEnterType;
    }

    public EnterType getNewSerialNumberEnterType() {
        return mNewSerialNumberEnterType;
    }

    public void setNewSerialNumberEnterType(EnterType newSerialNumberEnterType) {
        this.mNewSerialNumberEnterType = newSerialNumberEnterType;
    }

    /**
     * e.g. withOldSerialNumber("") stores null, while withOldSerialNumber("X9") stores "X9". With
     * Gson's default settings null fields are left out of the JSON, so an empty serial set here is
     * omitted rather than sent as an empty string.
     */
    public PartDto withOldSerialNumber(String oldSerialNumber) {
        this.mOldSerialNumber = setEmptyToNull(oldSerialNumber);
        return this;
    }

    public PartDto withNewSerialNumber(String newSerialNumber) {
        this.mNewSerialNumber = setEmptyToNull(newSerialNumber);
        return this;
    }

    public PartDto withOldSerialNumberEnterType(EnterType oldSerialNumberEnterType) {
        this.mOldSerialNumberEnterType = oldSerialNumberEnterType;
        return this;
    }

    public PartDto withNewSerialNumberEnterType(EnterType newSerialNumberEnterType) {
        this.mNewSerialNumberEnterType = newSerialNumberEnterType;
        return this;
    }

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PartDto withId(int id) {
        this.id = id;
        return this;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one becomes null.
     */
    private String setEmptyToNull(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    /**
     * The id is not printed.
     */
    @Override
    public String toString() {
        return "PartDto{" +
                "mOldSerialNumber='" + mOldSerialNumber + '\'' +
                ", mNewSerialNumber='" + mNewSerialNumber + '\'' +
                ", mOldSerialNumberEnterType=" + mOldSerialNumberEnterType +
                ", mNewSerialNumberEnterType=" + mNewSerialNumberEnterType +
                '}';
    }
}
