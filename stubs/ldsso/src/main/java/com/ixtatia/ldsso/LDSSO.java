/*
 * Stand-in for the maker's legal-documents library (LDSSO), not the real one: written from the
 * app's calls so the app can be built and run without it. It fetches nothing; the documents come
 * from the app's assets and the accepted terms of use are kept on the device.
 */
package com.ixtatia.ldsso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixtatia.ldsso.data.LegalInfoPackageList;
import com.ixtatia.ldsso.data.LocalLegalInfoPackage;

import java.util.ArrayList;

public final class LDSSO {

    static final String ACTION_SHOW_LOADING_SCREEN = "com.ixtatia.ldsso.SHOW_LOADING_SCREEN";
    static final String ACTION_HIDE_LOADING_SCREEN = "com.ixtatia.ldsso.HIDE_LOADING_SCREEN";
    static final String ACTION_LEGAL_INFO_PACKAGE_LIST_FETCHED = "com.ixtatia.ldsso.LEGAL_INFO_PACKAGE_LIST_FETCHED";
    static final String ACTION_UPDATE_CHECK_COMPLETED = "com.ixtatia.ldsso.UPDATE_CHECK_COMPLETED";
    static final String EXTRA_LEGAL_INFO_PACKAGE_LIST = "legalInfoPackageList";
    static final String EXTRA_UPDATE_REQUIRED = "isUpdateRequired";

    private static final String PREFERENCES_FILE = "com.ixtatia.ldsso";
    private static final String KEY_TERMS_OF_USE_ACCEPTED = "termsOfUseAccepted";

    /**
     * Used when init has not been called, or not with the requested language: {@code html/<language>/<document>}.
     */
    private static final String ASSET_FOLDER = "html/";
    private static final String TERMS_OF_USE = "TERMS_OF_USE";
    private static final String INFORMATION_ABOUT = "INFORMATION_ABOUT";

    private static ArrayList<LocalLegalInfoPackage> sLocalLegalInfoPackages;

    private LDSSO() {
    }

    /**
     * Keeps the packages and reports through LocalBroadcastManager: loading shown, package list,
     * update check (an update is required while the terms of use were not accepted on this
     * device), loading hidden.
     */
    public static void init(Context context, String appId, ArrayList<LocalLegalInfoPackage> localLegalInfoPackages) {
        sLocalLegalInfoPackages = new ArrayList<>(localLegalInfoPackages);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);

        localBroadcastManager.sendBroadcast(new Intent(ACTION_SHOW_LOADING_SCREEN));

        Intent packageListIntent = new Intent(ACTION_LEGAL_INFO_PACKAGE_LIST_FETCHED);
        packageListIntent.putExtra(EXTRA_LEGAL_INFO_PACKAGE_LIST, new LegalInfoPackageList(sLocalLegalInfoPackages));
        localBroadcastManager.sendBroadcast(packageListIntent);

        Intent updateCheckIntent = new Intent(ACTION_UPDATE_CHECK_COMPLETED);
        updateCheckIntent.putExtra(EXTRA_UPDATE_REQUIRED, !isTermsOfUseAccepted(context));
        localBroadcastManager.sendBroadcast(updateCheckIntent);

        localBroadcastManager.sendBroadcast(new Intent(ACTION_HIDE_LOADING_SCREEN));
    }

    /**
     * Opens the terms of use of the given language with accept and deny buttons. Accept records
     * the acceptance and returns RESULT_OK, deny returns RESULT_CANCELED, both for requestCode.
     */
    public static void showTermsOfUse(Activity caller, int requestCode, String appId, String language,
                                      String warningTitle, String warningText, String warningAcceptButtonText,
                                      String tosAcceptButtonText, String tosDenyButtonText) {
        Intent intent = new Intent(caller, LDSSODocumentActivity.class);
        intent.putExtra(LDSSODocumentActivity.EXTRA_DOCUMENT_PATH, getDocumentPath(language, TERMS_OF_USE));
        intent.putExtra(LDSSODocumentActivity.EXTRA_TERMS_OF_USE, true);
        intent.putExtra(LDSSODocumentActivity.EXTRA_WARNING_TITLE, warningTitle);
        intent.putExtra(LDSSODocumentActivity.EXTRA_WARNING_TEXT, warningText);
        intent.putExtra(LDSSODocumentActivity.EXTRA_WARNING_BUTTON_TEXT, warningAcceptButtonText);
        intent.putExtra(LDSSODocumentActivity.EXTRA_ACCEPT_BUTTON_TEXT, tosAcceptButtonText);
        intent.putExtra(LDSSODocumentActivity.EXTRA_DENY_BUTTON_TEXT, tosDenyButtonText);
        caller.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the information-about document of the given language with one button that closes it.
     */
    public static void showInformationAbout(Activity caller, String appId, String language, String buttonText) {
        Intent intent = new Intent(caller, LDSSODocumentActivity.class);
        intent.putExtra(LDSSODocumentActivity.EXTRA_DOCUMENT_PATH, getDocumentPath(language, INFORMATION_ABOUT));
        intent.putExtra(LDSSODocumentActivity.EXTRA_CLOSE_BUTTON_TEXT, buttonText);
        caller.startActivity(intent);
    }

    static void saveTermsOfUseAccepted(Context context) {
        getPreferences(context).edit().putBoolean(KEY_TERMS_OF_USE_ACCEPTED, true).apply();
    }

    /**
     * The accepted state does not depend on the app id, which the app passes differently to init
     * and showTermsOfUse.
     */
    private static boolean isTermsOfUseAccepted(Context context) {
        return getPreferences(context).getBoolean(KEY_TERMS_OF_USE_ACCEPTED, false);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    private static String getDocumentPath(String language, String document) {
        if (sLocalLegalInfoPackages != null) {
            for (LocalLegalInfoPackage localLegalInfoPackage : sLocalLegalInfoPackages) {
                if (localLegalInfoPackage.getLanguage().equals(language)) {
                    return TERMS_OF_USE.equals(document) ? localLegalInfoPackage.getTermsOfUse()
                            : localLegalInfoPackage.getInformationAbout();
                }
            }
        }
        return ASSET_FOLDER + language + "/" + document;
    }
}
