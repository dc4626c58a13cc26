/*
 * Per-part UI state: error texts for the new and old serial, both starting empty, and an expanded
 * flag starting false.
 */
package com.ixtatia.partscan.android.model.business;

import java.io.Serializable;

public class PartListState implements Serializable {
    private String errorNew;
    private String errorOld;
    private boolean isInExpandedState;

    public PartListState() {
        errorNew = "";
        errorOld = "";
        isInExpandedState = false;
    }

    public String getErrorNew() {
        return errorNew;
    }

    public void setErrorNew(String errorNew) {
        this.errorNew = errorNew;
    }

    public String getErrorOld() {
        return errorOld;
    }

    public void setErrorOld(String errorOld) {
        this.errorOld = errorOld;
    }

    public boolean isInExpandedState() {
        return isInExpandedState;
    }

    public void setInExpandedState(boolean inExpandedState) {
        isInExpandedState = inExpandedState;
    }

    /**
     * Clears both error texts but leaves the expanded flag unchanged;
     * Replacement.clearErrorsInPartList calls this for every part.
     */
    public void resetErrors() {
        errorOld = "";
        errorNew = "";
    }
}
