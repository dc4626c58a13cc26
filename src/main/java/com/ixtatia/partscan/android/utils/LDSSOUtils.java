/*
 * Finds language folders under the html assets and turns them either into LDSSO legal-information
 * packages or into one display language.
 */
package com.ixtatia.partscan.android.utils;

import android.content.Context;
import android.util.Log;

import com.ixtatia.ldsso.data.LocalLegalInfoPackage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class LDSSOUtils {

    private static final String TAG = LDSSOUtils.class.getName();

    public static ArrayList<LocalLegalInfoPackage> generateLegalInfoPathPackageList(Context context) {
        // Throws NullPointerException when the asset listing failed and returned null.
        List<String> languagePacks = Objects.requireNonNull(getAvailableLanguagePacks(context));

        return generateLegalInfoPathPackageList(languagePacks);
    }

    public static ArrayList<LocalLegalInfoPackage> generateLegalInfoPathPackageList(List<String> languagePacks) {
        ArrayList<LocalLegalInfoPackage> localPackages = new ArrayList<LocalLegalInfoPackage>(languagePacks.size());

        for (String lang : languagePacks) {
            // For a folder named de-DE this gives paths such as html/de-DE/TERMS_OF_USE, one per
            // legal section in the constructor's order.
            String resourcePrefix = "html/" + lang + "/";

            LocalLegalInfoPackage localLegalInfopackage = new LocalLegalInfoPackage(lang,
                    resourcePrefix + "INFORMATION_ABOUT",
                    resourcePrefix + "APP_DESCRIPTION",
                    resourcePrefix + "TERMS_OF_USE",
                    resourcePrefix + "DATA_PROTECTION_NOTICE",
                    resourcePrefix + "FOSS_INFORMATION",
                    resourcePrefix + "THIRD_PARTY_CONTENT",
                    resourcePrefix + "LEGAL_NOTICE"
            );
            localPackages.add(localLegalInfopackage);


        }

        return localPackages;
    }

    public static List<String> getAvailableLanguagePacks(Context context) {
        List<String> languagePacks = null;
        try {
            // Lists the entry names directly under the html asset folder; stays null if the
            // listing throws, so callers must handle null.
            languagePacks = Arrays.asList(context.getAssets().list("html"));
        } catch (IOException e) {
            Log.e(TAG, "No languages found!\n");
        }
        return languagePacks;
    }

    /**
     * Tries, in order: an exact match of the device language code, the first pack whose name
     * starts with its first two letters ignoring case, then en-US, and otherwise throws. It
     * expects a language code of at least two characters. Example: language de with packs [de-DE,
     * en-US] has no exact match, so prefix DE picks de-DE.
     */
    public static String getLdssoDisplayLanguage(Context context) {

        List<String> languagePacks = getAvailableLanguagePacks(context);
        String deviceDefaultLanguage = Locale.getDefault().getLanguage().replace('_', '-');
        if (languagePacks.contains(deviceDefaultLanguage)) {

            return deviceDefaultLanguage;
        }
        // find at least the same language
        String languagePrefix = deviceDefaultLanguage.substring(0, 2).toUpperCase();
        // List order decides which pack wins when several share the prefix.
        for (String languagePackEntry : languagePacks) {
            if (languagePackEntry.toUpperCase().startsWith(languagePrefix)) {
                return languagePackEntry;
            }
        }

        if (languagePacks.contains("en-US")) {
            return "en-US";
        } else {
            throw new RuntimeException("Cannot find default language");
        }
    }
}
