/*
 * Builds the PartScan API requests and hands them to the shared Volley queue. Each public method
 * creates a typed GsonRequest or GsonPostRequest with a v3 URI and the matching auth headers. The
 * result goes to the one matching callback on the PartScanNetworkListener. Errors reach onError
 * after the Volley error's message is read as a JSON BaseResponse. Dagger fills
 * SharedPreferenceHandler in the constructor. Several header and path builders read the stored
 * selected country, the auth secret or the active recall from it.
 */
package com.ixtatia.partscan.android.handlers;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.android.volley.Response;
import com.ixtatia.partscan.android.PartScanApplication;
import com.ixtatia.partscan.android.di.component.AppComponent;
import com.ixtatia.partscan.android.model.network.BaseResponse;
import com.ixtatia.partscan.android.model.network.CountryListResponse;
import com.ixtatia.partscan.android.model.network.QRCodeResponse;
import com.ixtatia.partscan.android.model.network.ReplacementDtoV3;
import com.ixtatia.partscan.android.model.network.ReplacementResponse;
import com.ixtatia.partscan.android.model.network.SettingsResponse;
import com.ixtatia.partscan.android.model.network.VinValidationResponse;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * The constructor injects mSharedPreferenceHandler, so it must run before any method that reads
 * stored preferences.
 */
public class NetworkHandler {

    // Server section
    private final String ROOT_URL;
    /**
     * The paths below are joined under ROOT_URL, for example ROOT_URL/partscan/api/v3/verify.
     */
    private static final String BASE_PATH = "partscan";
    private static final String API_PATH = "api";
    private static final String API_V2 = "v2";
    private static final String API_V3 = "v3";
    private static final String PATH_REPLACEMENT = "replacement";
    private static final String PATH_VALIDATION = "verify";
    private static final String PATH_VIN_VALIDATION = "validate";
    /**
     * The country list and the per-country settings use the same locations segment, and settings
     * add the country id after it.
     */
    private static final String PATH_COUNTRIES = "locations";

    // Class data
    private Gson mGson = new Gson();

    // App components
    @Inject
    SharedPreferenceHandler mSharedPreferenceHandler;

    // App environment
    private Context context;

    // Other components
    private PartScanVolley mPartScanVolley;


    public NetworkHandler(final String ROOT_URL, final PartScanVolley mPartScanVolley, final Context context) {
        this.ROOT_URL = ROOT_URL;
        this.mPartScanVolley = mPartScanVolley;
        this.context = context;
        // The application context must be a PartScanApplication, or this cast throws
        // ClassCastException.
        injectDependencies(((PartScanApplication) context.getApplicationContext()).getmDataComponent());
    }


    private void injectDependencies(AppComponent appComponent) {
        appComponent.inject(this);

    }

    // Handler methods
    public void getValidateLogin(final String qrSecret, final PartScanNetworkListener listener) {
        final Response.Listener<QRCodeResponse> responseListener = (qrCodeResponse) -> listener.onQrValidated(qrCodeResponse);
        // The error's message text is read as JSON, so the listener gets whatever BaseResponse
        // Gson can build from that message.
        final Response.ErrorListener errorListener = (volleyError -> {
            listener.onError(mGson.fromJson(volleyError.getMessage(), BaseResponse.class));
        });

        // Login validation uses the QR secret passed in rather than the stored one, and it also
        // sends the selected country code in LocaleKey.
        GsonRequest validationrequest = new GsonRequest<>(context, getValidationV3Uri().toString(),
                QRCodeResponse.class, getValidationHeadersV3(qrSecret, getCurrentLanguageTag(), getSelectedCountryCode()), responseListener, errorListener);

        mPartScanVolley.addToRequestQueue(validationrequest);
    }

    public void postReplacement(final ReplacementDtoV3 replacementDtoV3, final PartScanNetworkListener listener) {
        final Response.Listener<ReplacementResponse> responseListener = (listener::onReplacementCreated);
        final Response.ErrorListener errorListener = (volleyError -> {
            listener.onError(mGson.fromJson(volleyError.getMessage(), BaseResponse.class));
        });

        // The DTO is serialized here to form the POST body, and the headers need an active recall
        // in preferences so that its sessionToken can be sent.
        GsonPostRequest replacementRequest = new GsonPostRequest<>(context, getReplacementUriV3().toString(),
                ReplacementResponse.class, mGson.toJson(replacementDtoV3), getReplacementAuthHeadersV3(mSharedPreferenceHandler.getAuthQRCodeSecret()), responseListener, errorListener);

        mPartScanVolley.addToRequestQueue(replacementRequest);
    }

    public void getCountryList(final PartScanNetworkListener listener) {
        final Response.Listener<CountryListResponse> responseListener = (listener::onCountriesFetched);
        final Response.ErrorListener errorListener = (volleyError -> {
            listener.onError(mGson.fromJson(volleyError.getMessage(), BaseResponse.class));
        });

        // Country listing sends only Authorization and Accept-Language, so it does not depend on a
        // selected country.
        GsonRequest countryListRequest = new GsonRequest<>(context, getCountriesV3Uri().toString(),
                CountryListResponse.class, getAuthHeadersV3(mSharedPreferenceHandler.getAuthQRCodeSecret(), getCurrentLanguageTag()), responseListener, errorListener);

        mPartScanVolley.addToRequestQueue(countryListRequest);
    }

    public void getSettingsInfo(final PartScanNetworkListener listener) {
        final Response.Listener<SettingsResponse> responseListener = (settingsResponse -> listener.onSettingsInfoFetched(settingsResponse));
        final Response.ErrorListener errorListener = (volleyError -> {
            listener.onError(mGson.fromJson(volleyError.getMessage(), BaseResponse.class));
        });

        // getCurrentCountryId reads the selected country directly, so this call expects a country
        // to be selected already.
        GsonRequest settingsRequest = new GsonRequest<>(context, getSettingsV3Uri(getCurrentCountryId()).toString(),
                SettingsResponse.class, getAuthHeadersV3(mSharedPreferenceHandler.getAuthQRCodeSecret(), getCurrentLanguageTag()), responseListener, errorListener);

        mPartScanVolley.addToRequestQueue(settingsRequest);
    }

    public void getValidateVin(final String vin, final PartScanNetworkListener listener) {
        final Response.Listener<VinValidationResponse> responseListener = (vinValidationResponse -> listener.onVinValidated(vinValidationResponse));
        final Response.ErrorListener errorListener = (volleyError -> {
            listener.onError(mGson.fromJson(volleyError.getMessage(), BaseResponse.class));
        });

        // Uri.Builder percent-encodes the VIN as a single path segment, for example
        // ROOT_URL/partscan/api/v3/validate/<vin>.
        GsonRequest vinValidationRequest = new GsonRequest<>(context, getVINValidationV3Uri(vin).toString(),
                VinValidationResponse.class, getAuthHeadersV3(mSharedPreferenceHandler.getAuthQRCodeSecret(), getCurrentLanguageTag()), responseListener, errorListener);

        mPartScanVolley.addToRequestQueue(vinValidationRequest);
    }

    // Private helpers
    private Uri getApiV2Uri() {
        // ROOT_URL is parsed and extended with appendPath, so any path it already has is kept in
        // front of partscan/api/v2.
        Uri.Builder builder = Uri.parse(ROOT_URL).buildUpon();
        builder.appendPath(BASE_PATH).appendPath(API_PATH).appendPath(API_V2);
        return builder.build();
    }

    private Uri getApiV3Uri() {
        Uri.Builder builder = Uri.parse(ROOT_URL).buildUpon();
        builder.appendPath(BASE_PATH).appendPath(API_PATH).appendPath(API_V3);
        return builder.build();
    }

    private Uri getValidationV3Uri() {
        Uri.Builder builder = getApiV3Uri().buildUpon();
        builder.appendPath(PATH_VALIDATION);
        return builder.build();
    }

    private Uri getReplacementUriV2() {
        Uri.Builder builder = getApiV2Uri().buildUpon();
        builder.appendPath(PATH_REPLACEMENT);
        return builder.build();
    }

    private Uri getReplacementUriV3() {
        Uri.Builder builder = getApiV3Uri().buildUpon();
        builder.appendPath(PATH_REPLACEMENT);
        return builder.build();
    }

    private Uri getCountriesV3Uri() {
        Uri.Builder builder = getApiV3Uri().buildUpon();
        builder.appendPath(PATH_COUNTRIES);
        return builder.build();
    }

    /**
     * For country id 7 this gives ROOT_URL/partscan/api/v3/locations/7.
     */
    private Uri getSettingsV3Uri(final String countryId) {
        Uri.Builder builder = getApiV3Uri().buildUpon();
        builder.appendPath(PATH_COUNTRIES).appendPath(countryId);
        return builder.build();
    }

    private Uri getVINValidationV3Uri(final String vin) {
        Uri.Builder builder = getApiV3Uri().buildUpon();
        builder.appendPath(PATH_VIN_VALIDATION).appendPath(vin);
        return builder.build();
    }

    private Map<String, String> getAuthHeadersV2(String authSecret) {
        return getAuthHeadersV2(authSecret, mSharedPreferenceHandler.getSelectedCountry().getIsoCode());
    }

    /**
     * Basic auth over "secret:countryCode", encoded with NO_WRAP so that the header value has no
     * line breaks.
     */
    private Map<String, String> getAuthHeadersV2(String authSecret, final String countryCode) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Basic " +
                Base64.encodeToString((authSecret + ":" + countryCode).getBytes(), Base64.NO_WRAP));
        return headers;
    }

    /**
     * The username half of the credential is the auth secret and the password half is the language
     * tag. For example, "abc" and "en-US" encode "abc:en-US", and the same tag is also sent as
     * Accept-Language.
     */
    private Map<String, String> getAuthHeadersV3(String authSecret, final String languageTag) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Basic " +
                Base64.encodeToString((authSecret + ":" + languageTag).getBytes(), Base64.NO_WRAP));
        headers.put("Accept-Language", languageTag);
        return headers;
    }

    /**
     * This reuses the v3 auth map, which is a new mutable HashMap on each call, so adding
     * LocaleKey does not affect other requests.
     */
    private Map<String, String> getValidationHeadersV3(String authSecret, final String languageTag, final String countryCode) {
        Map<String, String> headers = getAuthHeadersV3(authSecret, languageTag);
        headers.put("LocaleKey", countryCode);
        return headers;
    }

    private String getCurrentLanguageTag() {
        // The tag is built from the default Locale's language and country. An en/US locale gives
        // "en-US", and a locale with no country gives "en-" with a trailing dash.
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    private String getSelectedCountryCode() {
        // This returns an empty string when no country has been selected, so validation still
        // sends a LocaleKey header.
        return mSharedPreferenceHandler.getSelectedCountry() != null ? mSharedPreferenceHandler.getSelectedCountry().getIsoCode() : "";
    }

    private String getCurrentCountryId() {
        // This has no null check, unlike getSelectedCountryCode, so it throws NullPointerException
        // when no country is selected.
        return mSharedPreferenceHandler.getSelectedCountry().getId();
    }

    /**
     * Replacement headers hold the v3 auth headers, LocaleKey and a Token taken from the active
     * recall's session token.
     */
    private Map<String, String> getReplacementAuthHeadersV3(final String authSecret) {
        Map<String, String> headers = getValidationHeadersV3(authSecret, getCurrentLanguageTag(), getSelectedCountryCode());
        headers.put("Token", mSharedPreferenceHandler.getActiveRecall().sessionToken);
        return headers;
    }
}
