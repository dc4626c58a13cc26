/*
 * Stand-in for the maker's legal-documents library (LDSSO), not the real one: written from the
 * app's calls so the app can be built and run without it.
 */
package com.ixtatia.ldsso.data;

import java.io.Serializable;

/**
 * The legal documents of one language, each given as a path inside the app's assets; LDSSO shows
 * the information screen and the terms of use.
 */
public class LocalLegalInfoPackage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String mLanguage;
    private final String mInformationAbout;
    private final String mTermsOfUse;

    public LocalLegalInfoPackage(String language, String informationAbout, String appDescription, String termsOfUse,
                                 String dataProtectionNotice, String fossInformation, String thirdPartyContent,
                                 String legalNotice) {
        mLanguage = language;
        mInformationAbout = informationAbout;
        mTermsOfUse = termsOfUse;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getInformationAbout() {
        return mInformationAbout;
    }

    public String getTermsOfUse() {
        return mTermsOfUse;
    }
}
