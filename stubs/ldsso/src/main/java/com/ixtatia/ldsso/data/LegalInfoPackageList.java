/*
 * Stand-in for the maker's legal-documents library (LDSSO), not the real one: written from the
 * app's calls so the app can be built and run without it.
 */
package com.ixtatia.ldsso.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The legal-info packages known to LDSSO, handed to LDSSONotificationReceiver.onLegalInfoPackageListFetched.
 */
public class LegalInfoPackageList implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ArrayList<LocalLegalInfoPackage> mLocalLegalInfoPackages;

    public LegalInfoPackageList(List<LocalLegalInfoPackage> localLegalInfoPackages) {
        mLocalLegalInfoPackages = new ArrayList<>(localLegalInfoPackages);
    }
}
