/*
 * Serializable holder for one error message, set once at construction and read back unchanged.
 */
package com.ixtatia.partscan.android.model;

import java.io.Serializable;

public class PartScanError implements Serializable {

  private final String mMessage;

  public PartScanError(String message) {
    mMessage = message;
  }

  public String getMessage() {
    return mMessage;
  }
}
