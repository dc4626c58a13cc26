/*
 * Holds one part's old and new serial numbers and how each was entered, and tells its observers,
 * such as a Replacement, whenever a serial changes. The serial setters call setChanged before
 * notifyObservers, because Observable only notifies once that flag is set; the enter-type setters
 * notify nobody. Fields marked Expose are the ones Gson writes when it is configured to require
 * that annotation.
 */
package com.ixtatia.partscan.android.model.business;

import android.text.TextUtils;

import com.ixtatia.partscan.android.model.network.EnterType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Objects;

public class PartDetails extends ReplacementPart implements Serializable {

    /**
     * Both enter types start as MANUAL until a caller switches them explicitly.
     */
    @Expose
    private EnterType mEnterTypeNewComponent = EnterType.MANUAL;

    @Expose
    private EnterType mEnterTypeOldComponent = EnterType.MANUAL;

    /**
     * Serials start as empty strings rather than null, so hasInput begins false and canBeSent
     * begins true.
     */
    @Expose
    private String mNewSerial = "";

    @Expose
    private String mOldSerial = "";

    @Override
    public boolean canBeSent() {
        // True when a new serial exists or both serials are empty; false only when an old serial
        // is given without a new one, e.g. old "A1" with new "" gives false.
        return !TextUtils.isEmpty(mNewSerial) || TextUtils.isEmpty(mNewSerial) && TextUtils.isEmpty(mOldSerial);
    }

    @Override
    public boolean hasInput() {
        return !TextUtils.isEmpty(mNewSerial) || !TextUtils.isEmpty(mOldSerial);
    }

    public String getNewSerial() {
        return mNewSerial;
    }

    public void setNewSerial(String newSerial) {
        mNewSerial = newSerial;
        setChangedAndNotify();
    }

    public String getOldSerial() {
        return mOldSerial;
    }

    public void setOldSerial(String oldSerial) {
        mOldSerial = oldSerial;
        setChangedAndNotify();
    }

    public EnterType getEnterTypeNewComponent() {
        return mEnterTypeNewComponent;
    }

    public void setEnterTypeNewComponent(EnterType enterTypeNewComponent) {
        mEnterTypeNewComponent = enterTypeNewComponent;
    }

    public EnterType getEnterTypeOldComponent() {
        return mEnterTypeOldComponent;
    }

    public void setEnterTypeOldComponent(EnterType enterTypeOldComponent) {
        mEnterTypeOldComponent = enterTypeOldComponent;
    }

    /**
     * Equality and hashCode use only the two serials, so parts that differ only in enter type are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PartDetails partDetails = (PartDetails) o;

        if (!Objects.equals(mNewSerial, partDetails.mNewSerial)) return false;
        return Objects.equals(mOldSerial, partDetails.mOldSerial);
    }

    @Override
    public int hashCode() {
        int result = mNewSerial != null ? mNewSerial.hashCode() : 0;
        result = 31 * result + (mOldSerial != null ? mOldSerial.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PartDetails{" +
                "mNewSerial='" + mNewSerial + '\'' +
                ", mOldSerial='" + mOldSerial + '\'' +
                '}';
    }

    private void setChangedAndNotify() {
        setChanged();
        notifyObservers();
    }
}
