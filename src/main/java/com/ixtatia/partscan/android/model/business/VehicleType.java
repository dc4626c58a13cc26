/*
 * Vehicle categories, with VT_UNDEFINED as the value a new Replacement starts with.
 */
package com.ixtatia.partscan.android.model.business;

public enum VehicleType {
  VT_PKW,
  VT_VAN,
  VT_UNDEFINED
}
