package com.ixtatia.partscan.android.di.module;

import android.content.Context;

import com.ixtatia.partscan.android.PartScanApplication;
import com.ixtatia.partscan.android.handlers.NetworkHandler;
import com.ixtatia.partscan.android.handlers.PartScanVolley;
import com.ixtatia.partscan.android.model.network.ReplacementDtoV3;
import com.ixtatia.partscan.android.model.validators.ReplacementValidator;
import com.ixtatia.partscan.android.utils.AndroidUtils;
import com.ixtatia.partscan.android.utils.LDSSOInitializer;
import com.ixtatia.partscan.android.utils.ObjectProvider;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Module to declare a list of objects to be provided.
 * */
@dagger.Module
public class ApplicationModule {

    /**
     * Setting that overrides the backend root URL.
     */
    public static final String BACKEND_URL_PROPERTY = "partscan.backend.url";

    private final PartScanApplication mPartScanApplication;

    public ApplicationModule(PartScanApplication partScanApplication) {
        mPartScanApplication = partScanApplication;
    }

    @Provides
    public Context providesContext() {
        // Hands out the application context, not the application object, so every Context injected
        // from this module lives as long as the process.
        return mPartScanApplication.getApplicationContext();
    }

    @Provides
    public LDSSOInitializer providesLDSSOInitializer(Context context) {
        return new LDSSOInitializer(context);
    }

    @Provides
    @Singleton
    public NetworkHandler providesNetworkHandler(Context context, PartScanVolley partScanVolley) {
        // Singleton, so one handler with this base address and the shared PartScanVolley
        // serves the whole app. Changing the address changes it for every request made through
        // this handler.
        // The system property BACKEND_URL_PROPERTY points runs and tests at another backend.
        return new NetworkHandler(System.getProperty(BACKEND_URL_PROPERTY, "https://scanner-backend.example"), partScanVolley, context);
    }

    @Provides
    @Singleton
    public ObjectProvider provideObjectProvider() {
        return new ObjectProvider();
    }

    @Provides
    @Singleton
    public PartScanVolley provideVolley(Context context) {
        return new PartScanVolley(context);
    }

    @Provides
    public ReplacementDtoV3 provideReplacementDto(ObjectProvider objectProvider) {
        return objectProvider.getReplacementDto();
    }

    @Provides
    @Singleton
    public SharedPreferenceHandler provideSharedPreferenceHandler(Context context) {
        return new SharedPreferenceHandler(context);
    }

    @Provides
    public AndroidUtils provideAndroidUtils() {
        return new AndroidUtils();
    }

    @Provides
    @Singleton
    public ReplacementValidator provideReplacementValidator() {
        return new ReplacementValidator();
    }
}
