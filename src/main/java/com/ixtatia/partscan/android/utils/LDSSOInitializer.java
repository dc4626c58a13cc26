/*
 * Starts the LDSSO library with one legal-information package per language folder found under the
 * html assets.
 */
package com.ixtatia.partscan.android.utils;

import android.content.Context;

import com.ixtatia.ldsso.LDSSO;
import com.ixtatia.ldsso.data.LocalLegalInfoPackage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class LDSSOInitializer {
    private Context mContext;

    public LDSSOInitializer(Context context) {
        this.mContext = context;
    }

    public void init() throws IllegalArgumentException {
        List<String> languagePacks = LDSSOUtils.getAvailableLanguagePacks(mContext);
        // If the asset folder cannot be listed, the list is null and LDSSO.init is skipped
        // entirely.
        if (languagePacks != null) {
            ArrayList<LocalLegalInfoPackage> packageList = LDSSOUtils
                    .generateLegalInfoPathPackageList(languagePacks);
            LDSSO.init(mContext, "LDSSO_APP_ID", packageList);
        }
    }

}
