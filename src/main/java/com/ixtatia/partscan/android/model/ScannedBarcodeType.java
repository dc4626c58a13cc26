/*
 * Lists three scan targets: the VIN, an old component and a new component.
 */
package com.ixtatia.partscan.android.model;

public enum ScannedBarcodeType {
  VIN_SCAN, OLD_COMPONENT, NEW_COMPONENT
}
