/*
 * Observable part that reports whether it has input and may be sent.
 */
package com.ixtatia.partscan.android.model.business;

import java.util.Observable;

public abstract class ReplacementPart extends Observable {

    public abstract boolean canBeSent();

    public abstract boolean hasInput();
}
