/*
 * Gives an empty implementation of every PartScanNetworkListener callback.
 */
package com.ixtatia.partscan.android.handlers;

import com.ixtatia.partscan.android.model.network.BaseResponse;
import com.ixtatia.partscan.android.model.network.CountryListResponse;
import com.ixtatia.partscan.android.model.network.QRCodeResponse;
import com.ixtatia.partscan.android.model.network.ReplacementResponse;
import com.ixtatia.partscan.android.model.network.SettingsResponse;
import com.ixtatia.partscan.android.model.network.VinValidationResponse;

/**
 * All six callbacks do nothing, so a caller can subclass this class and override only the
 * responses it cares about. Unhandled ones, including errors, are silently dropped.
 */
public class PartScanNetworkDefaultHandler implements PartScanNetworkListener {
    @Override
    public void onReplacementCreated(ReplacementResponse replacementResponse) {

    }

    @Override
    public void onQrValidated(QRCodeResponse qrCodeResponse) {

    }

    @Override
    public void onSettingsInfoFetched(SettingsResponse settingsResponse) {

    }

    @Override
    public void onVinValidated(VinValidationResponse vinValidationResponse) {

    }

    @Override
    public void onCountriesFetched(CountryListResponse countryListResponse) {

    }

    @Override
    public void onError(BaseResponse baseResponse) {

    }
}
