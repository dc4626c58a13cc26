package com.ixtatia.partscan.android.utils;

import java.util.Locale;

/**
 * Pairs each supported country with its Locale and a support email address, and finds the entry
 * for a country code.
 */
public enum LocaleConstant {
    AUSTRALIA(new Locale("en","AU"),"support.au@helpdesk.example"), CANADA(new Locale("en","CA"),"support.ca@helpdesk.example"),
    CHINA(Locale.CHINA, "support.cn@helpdesk.example"), JAPAN(Locale.JAPAN,"support.jp@helpdesk.example"), KOREA(Locale.KOREA, "support.kr@helpdesk.example"),
    NEW_ZEALAND(new Locale("en","NZ"), "support.nz@helpdesk.example"), TAIWAN(Locale.TAIWAN,"support.tw@helpdesk.example"),
    US(Locale.US, "support.us@helpdesk.example");

    private Locale mLocale;
    private String mEmail;

    LocaleConstant(Locale locale, String email) {
        this.mLocale = locale;
        this.mEmail = email;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public String getEmail() {
        return mEmail;
    }

    /**
     * Compares with Locale.getCountry, so the code must be the exact upper-case two-letter form,
     * for example AU or TW. Entries are checked in declaration order, and an unknown or lower-case
     * code throws IllegalArgumentException.
     */
    public static LocaleConstant getByCountryCode(String countryCode) {
        for (LocaleConstant value : LocaleConstant.values()) {
            if (value.getLocale().getCountry().equals(countryCode)) {
                return value;
            }
        }
        throw new IllegalArgumentException("The given country code can not be  found: " + countryCode);
    }

}
