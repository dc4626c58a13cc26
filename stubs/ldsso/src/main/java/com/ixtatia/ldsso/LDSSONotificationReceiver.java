/*
 * Stand-in for the maker's legal-documents library (LDSSO), not the real one: written from the
 * app's calls so the app can be built and run without it.
 */
package com.ixtatia.ldsso;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixtatia.ldsso.data.LegalInfoPackageList;

/**
 * Receives what LDSSO.init reports through the given LocalBroadcastManager, once registered.
 */
public abstract class LDSSONotificationReceiver {

    private final LocalBroadcastManager mLocalBroadcastManager;
    private boolean mRegistered = false;

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // getSerializableExtra(String, Class) exists only from API 33.
        @SuppressWarnings("deprecation")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LDSSO.ACTION_SHOW_LOADING_SCREEN.equals(action)) {
                onShowLoadingScreen();
            } else if (LDSSO.ACTION_LEGAL_INFO_PACKAGE_LIST_FETCHED.equals(action)) {
                onLegalInfoPackageListFetched(
                        (LegalInfoPackageList) intent.getSerializableExtra(LDSSO.EXTRA_LEGAL_INFO_PACKAGE_LIST));
            } else if (LDSSO.ACTION_UPDATE_CHECK_COMPLETED.equals(action)) {
                onUpdateCheckCompleted(intent.getBooleanExtra(LDSSO.EXTRA_UPDATE_REQUIRED, true));
            } else if (LDSSO.ACTION_HIDE_LOADING_SCREEN.equals(action)) {
                onHideLoadingScreen();
            }
        }
    };

    public LDSSONotificationReceiver(LocalBroadcastManager localBroadcastManager) {
        mLocalBroadcastManager = localBroadcastManager;
    }

    public void registerNotificationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(LDSSO.ACTION_SHOW_LOADING_SCREEN);
        filter.addAction(LDSSO.ACTION_LEGAL_INFO_PACKAGE_LIST_FETCHED);
        filter.addAction(LDSSO.ACTION_UPDATE_CHECK_COMPLETED);
        filter.addAction(LDSSO.ACTION_HIDE_LOADING_SCREEN);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, filter);
        mRegistered = true;
    }

    public void unregisterNotificationReceiver() {
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        mRegistered = false;
    }

    public boolean isRegistered() {
        return mRegistered;
    }

    public abstract void onLegalInfoPackageListFetched(LegalInfoPackageList legalInfoPackageList);

    public abstract void onUpdateCheckCompleted(boolean isUpdateRequired);

    public abstract void onShowLoadingScreen();

    public abstract void onHideLoadingScreen();
}
