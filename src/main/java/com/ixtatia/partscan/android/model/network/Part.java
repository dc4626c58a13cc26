/*
 * Describes one part of a recall as read from JSON: its id, its name, the accepted serial lengths
 * for car and van, and example values. Gson fills it by the SerializedName keys. Parcelable lets
 * it pass between Android components, written by writeToParcel and rebuilt through CREATOR and the
 * private Parcel constructor.
 */
package com.ixtatia.partscan.android.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Part implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * Allowed serial lengths as Integers, one list per vehicle type; each stays null when its key
     * is absent from the JSON.
     */
    @SerializedName("acceptedLengthForCar")
    private List<Integer> acceptedLengthForCar;
    @SerializedName("acceptedLengthForVan")
    private List<Integer> acceptedLengthForVan;
    /**
     * Unlike the fields above, these three are public, so they can be read or changed without the
     * accessors.
     */
    @SerializedName("oldExistingName")
    public String oldExistingName;
    @SerializedName("oldComponentExampleValue")
    public String oldComponentExampleValue;
    @SerializedName("newComponentExampleValue")
    public String newComponentExampleValue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getAcceptedLengthForCar() {
        return acceptedLengthForCar;
    }

    public void setAcceptedLengthForCar(List<Integer> acceptedLengthForCar) {
        this.acceptedLengthForCar = acceptedLengthForCar;
    }

    public List<Integer> getAcceptedLengthForVan() {
        return acceptedLengthForVan;
    }

    public void setAcceptedLengthForVan(List<Integer> acceptedLengthForVan) {
        this.acceptedLengthForVan = acceptedLengthForVan;
    }

    public String getOldExistingName() {
        return oldExistingName;
    }

    public void setOldExistingName(String oldExistingName) {
        this.oldExistingName = oldExistingName;
    }

    public String getOldComponentExampleValue() {
        return oldComponentExampleValue;
    }

    public void setOldComponentExampleValue(String oldComponentExampleValue) {
        this.oldComponentExampleValue = oldComponentExampleValue;
    }

    public String getNewComponentExampleValue() {
        return newComponentExampleValue;
    }

    public void setNewComponentExampleValue(String newComponentExampleValue) {
        this.newComponentExampleValue = newComponentExampleValue;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, name, car lengths, van
     * lengths, then the three strings. Changing one side without the other misreads every later
     * field.
     */
    private Part(Parcel in) {
        id                         = in.readInt();
        name                       = in.readString();
        // readList adds into an existing list, so each list is created before it is read.
        acceptedLengthForCar       = new ArrayList<>();
        in.readList(acceptedLengthForCar, null);
        acceptedLengthForVan       = new ArrayList<>();
        in.readList(acceptedLengthForVan, null);
        oldExistingName            = in.readString();
        oldComponentExampleValue   = in.readString();
        newComponentExampleValue   = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeList(acceptedLengthForCar);
        dest.writeList(acceptedLengthForVan);
        dest.writeString(oldExistingName);
        dest.writeString(oldComponentExampleValue);
        dest.writeString(newComponentExampleValue);
    }

    /**
     * Prints van lengths before car lengths, which differs from the field and parcel order.
     */
    @Override
    public String toString() {
        return "Part{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", acceptedLengthForVan='" + acceptedLengthForVan + '\'' +
                ", acceptedLengthForCar='" + acceptedLengthForCar + '\'' +
                ", oldExistingName='" + oldExistingName + '\'' +
                ", oldComponentExampleValue='" + oldComponentExampleValue + '\'' +
                ", newComponentExampleValue='" + newComponentExampleValue + '\'' +
                '}';
    }

    /**
     * Android looks up this static field by name to rebuild Parts from a Parcel; newArray creates
     * a typed array of the given size.
     */
    public static final Creator CREATOR = new Creator() {

        public Part createFromParcel(Parcel in) {
            return new Part(in);
        }

        public Part[] newArray(int size) {
            return new Part[size];
        }
    };
}
