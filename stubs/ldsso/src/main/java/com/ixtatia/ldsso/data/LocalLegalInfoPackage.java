/*
 * Stand-in for the maker's legal-documents library (LDSSO), not the real one: written from the
 * app's calls so the app can be built and run without it.
 */
package com.ixtatia.ldsso.data;

import java.io.Serializable;

/**
 * The legal documents of one language, each given as a path inside the app's assets.
 */
public class LocalLegalInfoPackage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String mLanguage;
    private final String mInformationAbout;
    private final String mAppDescription;
    private final String mTermsOfUse;
    private final String mDataProtectionNotice;
    private final String mFossInformation;
    private final String mThirdPartyContent;
    private final String mLegalNotice;

    public LocalLegalInfoPackage(String language, String informationAbout, String appDescription, String termsOfUse,
                                 String dataProtectionNotice, String fossInformation, String thirdPartyContent,
                                 String legalNotice) {
        mLanguage = language;
        mInformationAbout = informationAbout;
        mAppDescription = appDescription;
        mTermsOfUse = termsOfUse;
        mDataProtectionNotice = dataProtectionNotice;
        mFossInformation = fossInformation;
        mThirdPartyContent = thirdPartyContent;
        mLegalNotice = legalNotice;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getInformationAbout() {
        return mInformationAbout;
    }

    public String getAppDescription() {
        return mAppDescription;
    }

    public String getTermsOfUse() {
        return mTermsOfUse;
    }

    public String getDataProtectionNotice() {
        return mDataProtectionNotice;
    }

    public String getFossInformation() {
        return mFossInformation;
    }

    public String getThirdPartyContent() {
        return mThirdPartyContent;
    }

    public String getLegalNotice() {
        return mLegalNotice;
    }
}
