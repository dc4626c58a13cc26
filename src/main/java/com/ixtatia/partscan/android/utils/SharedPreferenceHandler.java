/*
 * Persists app state in one private SharedPreferences file, storing strings, booleans and JSON
 * forms of Replacement, Country and Recall objects under keys taken from SharedPreferenceKeys
 * names. All writes go through a single Editor created in the constructor; most end with
 * asynchronous apply, while country and recall saves use blocking commit. Getters supply defaults
 * for absent keys, so callers get empty strings, false or null instead of errors.
 * clearRecallSession and clearPreference reset state at two levels, the latter keeping only the
 * camera permission flag.
 */
package com.ixtatia.partscan.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixtatia.partscan.android.model.business.Replacement;
import com.ixtatia.partscan.android.model.network.Country;
import com.ixtatia.partscan.android.model.network.Recall;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SharedPreferenceHandler {

    /**
     * One editor is shared by every write, so pending edits from one method are flushed by
     * whichever apply or commit runs next.
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;
    private Gson mGson;

    public SharedPreferenceHandler(Context context) {
        // Only fields marked @Expose go into or come out of Replacement JSON; Country and Recall
        // use a plain Gson that maps all fields.
        mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // The file name is the enum constant's name, so renaming SP_FILE would point at a
        // different, empty file.
        mSharedPreferences = context.getSharedPreferences(SharedPreferenceKeys.SP_FILE.name(), Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    public void saveReplacementToSharedPreferences(Replacement replacement) {
        String replacementJSONString = mGson.toJson(replacement);
        mEditor.putString(SharedPreferenceKeys.SP_KEY_LAST_ENTERED_REPLACEMENT.name(), replacementJSONString);
        mEditor.apply();
    }

    public Replacement getCachedReplacement() {
        Replacement replacement;
        String cachedReplacement = getSavedReplacement();
        // With nothing stored, the getter yields "", which gives a fresh Replacement instead of
        // null.
        if (TextUtils.isEmpty(cachedReplacement)) {
            replacement = new Replacement();
        } else {
            replacement = mGson.fromJson(cachedReplacement, Replacement.class);
        }
        return replacement;
    }

    public void saveAuthQrCodeSecret(String authQrCodeSecret) {
        mEditor.putString(SharedPreferenceKeys.SP_KEY_AUTH_QR_CODE_SECRET_V3.name(), authQrCodeSecret);
        mEditor.apply();
    }

    public void saveCameraPermissionAccepted(boolean cameraPermissionAccepted) {
        mEditor.putBoolean(SharedPreferenceKeys.SP_KEY_CAMERA_PERMISSION_ACCEPTED.name(), cameraPermissionAccepted);
        mEditor.apply();
    }

    public void saveLastSentId(String lastSentId) {
        mEditor.putString(SharedPreferenceKeys.SP_KEY_LAST_SENT_ID.name(), lastSentId);
        mEditor.apply();
    }

    public void deleteCachedEntries() {
        mEditor.remove(SharedPreferenceKeys.SP_KEY_LAST_ENTERED_REPLACEMENT.name());
        mEditor.apply();
    }

    public void saveSelectedCountry(Country country) {
        String value = new Gson().toJson(country);
        mEditor.putString(SharedPreferenceKeys.SP_SUPPORTED_REGION.name(), value);
        // commit writes synchronously, so the value is on disk before the method returns.
        mEditor.commit();
    }

    public void saveActiveRecall(Recall recall) {
        String value = new Gson().toJson(recall);
        mEditor.putString(SharedPreferenceKeys.SP_KEY_AUTH_RECALL_QR_CODE.name(), value);
        mEditor.commit();
    }

    public String getAuthQRCodeSecret() {
        return mSharedPreferences.getString(SharedPreferenceKeys.SP_KEY_AUTH_QR_CODE_SECRET_V3.name(), "");
    }

    public String getAuthQRCodeSecretForV1andV2() {
        // Reads the older key, which nothing in this class writes to.
        return mSharedPreferences.getString(SharedPreferenceKeys.SP_KEY_AUTH_QR_CODE_SECRET.name(), "");
    }

    public Boolean getCameraPermissionAccepted() {
        return mSharedPreferences.getBoolean(SharedPreferenceKeys.SP_KEY_CAMERA_PERMISSION_ACCEPTED.name(), false);
    }

    public String getLastSentId() {
        // Unlike the other string getters, this one defaults to null, not "".
        return mSharedPreferences.getString(SharedPreferenceKeys.SP_KEY_LAST_SENT_ID.name(), null);
    }

    public Country getSelectedCountry() {
        String jsonStringConfig = mSharedPreferences.getString(SharedPreferenceKeys.SP_SUPPORTED_REGION.name(), "");
        // Gson returns null for an empty string, so with no saved country this returns null.
        return new Gson().fromJson(jsonStringConfig, Country.class);
    }

    public Recall getActiveRecall() {
        String jsonStringConfig = mSharedPreferences.getString(SharedPreferenceKeys.SP_KEY_AUTH_RECALL_QR_CODE.name(), "");
        return new Gson().fromJson(jsonStringConfig, Recall.class);
    }

    /**
     * Ends a recall session by dropping its QR code, last sent id, V3 secret and cached
     * replacement, while the region, language, camera and refresh values stay.
     */
    public void clearRecallSession() {
        mEditor.remove(SharedPreferenceKeys.SP_KEY_AUTH_RECALL_QR_CODE.name());
        mEditor.remove(SharedPreferenceKeys.SP_KEY_LAST_SENT_ID.name());
        mEditor.remove(SharedPreferenceKeys.SP_KEY_AUTH_QR_CODE_SECRET_V3.name());
        mEditor.remove(SharedPreferenceKeys.SP_KEY_LAST_ENTERED_REPLACEMENT.name());
        mEditor.apply();
    }

    public String getSavedReplacement() {
        return mSharedPreferences.getString(SharedPreferenceKeys.SP_KEY_LAST_ENTERED_REPLACEMENT.name(), "");
    }

    public void clearPreference() {
        // The flag is read before clear so that it can be written back afterwards.
        boolean isCameraPermissionAccepted = getCameraPermissionAccepted();
        // Editor performs clear before any puts in the same batch, whatever the call order, so the
        // restored flag survives.
        mEditor.clear();
        saveCameraPermissionAccepted(isCameraPermissionAccepted);
        mEditor.apply();
    }

    public void saveRecallRefreshRequired(boolean isRefreshRequired) {
        mEditor.putBoolean(SharedPreferenceKeys.SP_KEY_IS_RECALL_REFRESH_REQUIRED.name(), isRefreshRequired);
        mEditor.apply();
    }

    public boolean getRecallRefreshRequired() {
        return mSharedPreferences.getBoolean(SharedPreferenceKeys.SP_KEY_IS_RECALL_REFRESH_REQUIRED.name(), false);
    }

    public void saveCurrentLanguage(String currentlyActiveLanguage) {
        mEditor.putString(SharedPreferenceKeys.SP_KEY_CURRENT_LANGUAGE.name(), currentlyActiveLanguage);
        mEditor.apply();
    }

    public String getCurrentLanguage() {
        return mSharedPreferences.getString(SharedPreferenceKeys.SP_KEY_CURRENT_LANGUAGE.name(), "");
    }
}
