package com.ixtatia.partscan.android;

import android.app.Application;
import android.content.Context;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.ixtatia.partscan.android.di.component.AppComponent;
import com.ixtatia.partscan.android.di.component.DaggerAppComponent;
import com.ixtatia.partscan.android.di.module.ApplicationModule;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;
import com.ixtatia.partscan.android.utils.TesseractInitializer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;

/**
 * Builds the Dagger component and keeps the pool of OCR engines that the VIN decoders take from.
 */
public class PartScanApplication extends Application {

    private static PartScanApplication sInstance;

    private AppComponent mDataComponent;

    /**
     * Engines are added once initialized in the background; takers wait until one is free.
     */
    private final BlockingQueue<TessBaseAPI> mTesseractApis = new LinkedBlockingQueue<>();

    @Inject
    SharedPreferenceHandler mSharedPreferenceHandler;

    public static Context getAppContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mDataComponent = DaggerAppComponent.builder().applicationModule(new ApplicationModule(this)).build();
        mDataComponent.inject(this);
        // Copying the training data and starting the engine take a while, so they run off the main thread.
        new Thread(() -> new TesseractInitializer().initializeTesseract()).start();
    }

    public AppComponent getmDataComponent() {
        return mDataComponent;
    }

    public void addTesseractApi(TessBaseAPI tessBaseAPI) {
        mTesseractApis.add(tessBaseAPI);
    }

    public TessBaseAPI takeNextFreeTesseractApi() throws InterruptedException {
        return mTesseractApis.take();
    }

    public void releaseTesseractApi(TessBaseAPI tessBaseAPI) throws InterruptedException {
        if (tessBaseAPI != null) {
            mTesseractApis.put(tessBaseAPI);
        }
    }
}
