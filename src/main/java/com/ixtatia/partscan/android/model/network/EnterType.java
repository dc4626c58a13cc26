/*
 * How a value was entered; MANUAL is the default in the business models.
 */
package com.ixtatia.partscan.android.model.network;

public enum EnterType {
  AUTO,
  MANUAL,
}
