/*
 * Defines the callbacks that NetworkHandler uses to report results. Each request calls exactly one
 * success method or onError.
 */
package com.ixtatia.partscan.android.handlers;

import com.ixtatia.partscan.android.model.network.BaseResponse;
import com.ixtatia.partscan.android.model.network.CountryListResponse;
import com.ixtatia.partscan.android.model.network.QRCodeResponse;
import com.ixtatia.partscan.android.model.network.ReplacementResponse;
import com.ixtatia.partscan.android.model.network.SettingsResponse;
import com.ixtatia.partscan.android.model.network.VinValidationResponse;

/**
 * Implementors must provide all six methods, or they can extend PartScanNetworkDefaultHandler
 * instead.
 */
public interface PartScanNetworkListener {
    public void onReplacementCreated(ReplacementResponse replacementResponse);
    public void onQrValidated(QRCodeResponse qrCodeResponse);
    public void onSettingsInfoFetched(SettingsResponse settingsResponse);
    public void onVinValidated(VinValidationResponse vinValidationResponse);
    public void onCountriesFetched(CountryListResponse countryListResponse);
    /**
     * Receives the failure of any request type, as a BaseResponse built from the Volley error
     * message.
     */
    public void onError(BaseResponse baseResponse);
}
