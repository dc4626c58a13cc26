/*
 * Collects validation messages for a replacement: one for the VIN, plus one new and one old
 * message per part. It is thrown as a checked exception, and an empty or null message means no
 * error.
 */
package com.ixtatia.partscan.android.model.business;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplacementValidationError extends Exception {
    private List<String> mErrorComponentNew;
    private List<String> mErrorComponentOld;
    private String mErrorVin;

    /**
     * Fills both lists with one empty message per part, so the index setters work for 0 to
     * partsCount-1 and throw IndexOutOfBoundsException outside that; a partsCount of zero allows
     * no indexed errors.
     */
    public ReplacementValidationError(int partsCount) {
        super();
        mErrorVin = "";
        mErrorComponentNew = new ArrayList<>();
        mErrorComponentOld = new ArrayList<>();

        for (int i = 0; i < partsCount; i++) {
            mErrorComponentNew.add(i, "");
        }

        for (int i = 0; i < partsCount; i++) {
            mErrorComponentOld.add(i, "");
        }
    }

    public String getErrorVin() {
        return mErrorVin;
    }

    public void setErrorVin(String errorVin) {
        mErrorVin = errorVin;
    }

    public List<String> getErrorComponentNew() {
        return mErrorComponentNew;
    }

    public void setErrorComponentNew(int index, String errorComponentNew) {
        mErrorComponentNew.set(index, errorComponentNew);
    }

    public List<String> getErrorComponentOld() {
        return mErrorComponentOld;
    }

    public void setErrorComponentOld(int index, String errorComponentOld) {
        mErrorComponentOld.set(index, errorComponentOld);
    }

    /**
     * Valid only when every message is empty or null; e.g. with two parts and only
     * setErrorComponentOld(1, "bad") called, the old-list loop returns false.
     */
    public boolean isReplacementValid() {
        if (!TextUtils.isEmpty(mErrorVin)) {
            return false;
        }

        for (String errorNew : mErrorComponentNew) {
            if (!TextUtils.isEmpty(errorNew)) {
                return false;
            }
        }

        for (String errorOld : mErrorComponentOld) {
            if (!TextUtils.isEmpty(errorOld)) {
                return false;
            }
        }
        return true;
    }
}
