/*
 * Models one replacement: a VIN with its enter type, a vehicle type, a list of PartDetails and a
 * parallel list of per-part UI state. It observes each PartDetails and re-notifies its own
 * observers on any part change, so an observer of this object hears of both VIN and serial edits.
 * The two lists have equal length when built by the int constructor, or by calling
 * initReplacementList and resetPartListState with the same count.
 */
package com.ixtatia.partscan.android.model.business;

import com.ixtatia.partscan.android.model.network.EnterType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class Replacement extends Observable implements Serializable, Observer {
    @Expose
    private String mVin;

    @Expose
    private EnterType mEnterTypeVin;

    /**
     * Not marked Expose, like mVehicleType, so Gson output requiring that annotation omits both.
     */
    private List<PartListState> mPartListState;

    private VehicleType mVehicleType;

    @Expose
    private List<PartDetails> mPartDetails;

    /**
     * Both lists start empty; getPartDetail(int) throws IndexOutOfBoundsException until
     * initReplacementList adds parts.
     */
    public Replacement() {
        super();
        mVin = "";
        mEnterTypeVin = EnterType.MANUAL;
        mVehicleType = VehicleType.VT_UNDEFINED;
        mPartDetails = new ArrayList<>();
        mPartListState = new ArrayList<>();
    }

    public Replacement(int partsCount) {
        mVin = "";
        mEnterTypeVin = EnterType.MANUAL;
        mVehicleType = VehicleType.VT_UNDEFINED;
        initReplacementList(partsCount);
        resetPartListState(partsCount);
    }

    /**
     * Re-registers this object with every part. Observable state is not serialized, so parts
     * restored by Java deserialization have no observers until this runs.
     */
    public void refreshObservables() {
        for (PartDetails replacementPart : mPartDetails) {
            deleteObserverSafe(replacementPart);
        }
        for (PartDetails replacementPart : mPartDetails) {
            replacementPart.addObserver(this);
        }
    }

    public String getVin() {
        return mVin;
    }

    /**
     * Notifies observers, whereas setEnterTypeVin and setVehicleType change state silently.
     */
    public void setVin(String vin) {
        mVin = vin;
        setChangedAndNotify();
    }

    public PartDetails getPartDetail(int index) {
        return mPartDetails.get(index);
    }

    public List<PartDetails> getPartDetail() {
        return mPartDetails;
    }

    public List<PartListState> getPartListState() {
        return mPartListState;
    }

    public EnterType getEnterTypeVin() {
        return mEnterTypeVin;
    }

    public void setEnterTypeVin(EnterType enterTypeVin) {
        mEnterTypeVin = enterTypeVin;
    }

    private void deleteObserverSafe(Observable observable) {
        if (observable != null) {
            observable.deleteObserver(this);
        }
    }

    public List<PartDetails> getReplacementParts() {
        return mPartDetails;
    }

    /**
     * Compares only the VIN and the part list; parts compare by serials, so enter types, vehicle
     * type and list state are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Replacement newReplacement = (Replacement) o;
        if (mVin != null ? !mVin.equals(newReplacement.mVin) : newReplacement.mVin != null) return false;
        return mPartDetails != null ? mPartDetails.equals(newReplacement.mPartDetails) : newReplacement.mPartDetails == null;
    }

    @Override
    public int hashCode() {
        int result = mVin != null ? mVin.hashCode() : 0;
        result = 31 * result + (mPartDetails != null ? mPartDetails.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Replacement{" +
                "mVin='" + mVin + '\'' +
                ", mPartDetails=" + mPartDetails +
                '}';
    }

    /**
     * Ignores which part changed and the argument, and passes the change on as this object's own
     * notification.
     */
    @Override
    public void update(Observable o, Object arg) {
        setChangedAndNotify();
    }

    private void setChangedAndNotify() {
        setChanged();
        notifyObservers();
    }

    public VehicleType getVehicleType() {
        return mVehicleType;
    }

    public void setVehicleType(VehicleType vehicleType) {
        mVehicleType = vehicleType;
    }

    /**
     * Replaces the list with partsCount fresh parts, each observed by this object; a count of zero
     * or less leaves it empty.
     */
    public void initReplacementList(int partsCount) {
        mPartDetails = new ArrayList<>();
        for (int i = 0; i < partsCount; i++) {
            mPartDetails.add(new PartDetails());
            deleteObserverSafe(mPartDetails.get(i));
            mPartDetails.get(i).addObserver(this);
        }
    }

    public void resetPartListState(int partsCount) {
        mPartListState = new ArrayList<>();
        for (int i = 0; i < partsCount; i++) {
            mPartListState.add(i, new PartListState());
        }
    }

    public void clearErrorsInPartList() {
        if (mPartListState != null) {
            for (PartListState partListState : mPartListState) {
                partListState.resetErrors();
            }
        }
    }
}
