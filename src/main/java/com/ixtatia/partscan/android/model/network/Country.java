/*
 * Plain data for a country with an id, name, ISO code and support mail. Gson fills it from JSON,
 * and it is passed between components as a Parcelable. The private Parcel constructor reads the
 * four strings back in the order writeToParcel wrote them.
 */
package com.ixtatia.partscan.android.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A market the app can work in; travels in intents as a Parcelable and is stored as JSON.
 */
public class Country implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("isoCode")
    private String isoCode;
    @SerializedName("supportMail")
    private String supportMail;

    public Country() {
    }

    /**
     * Must read in exactly the order writeToParcel writes (id, name, isoCode, supportMail);
     * reordering one side silently swaps field values.
     */
    private Country(Parcel in) {
        id = in.readString();
        name = in.readString();
        isoCode = in.readString();
        supportMail = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getSupportMail() {
        return supportMail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(isoCode);
        dest.writeString(supportMail);
    }

    /**
     * Android looks up this field by name to rebuild Country objects and arrays from a Parcel.
     */
    public static final Creator<Country> CREATOR = new Creator<Country>() {
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
