/*
 * Holds the replacement being entered for the active recall and keeps it in step with shared
 * preferences and a LiveData stream. The constructor injects the preferences handler, loads the
 * cached Replacement, subscribes to it as a java.util.Observer and posts it. Each change the
 * Replacement reports arrives in update, which saves it and posts it again. onCleared saves one
 * last time. compileReplacementDto turns the current state into the network request object,
 * pairing part entries with the active recall's parts by index.
 */
package com.ixtatia.partscan.android.model.viewmodels;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixtatia.partscan.android.PartScanApplication;
import com.ixtatia.partscan.android.di.component.AppComponent;
import com.ixtatia.partscan.android.model.business.Replacement;
import com.ixtatia.partscan.android.model.network.PartDto;
import com.ixtatia.partscan.android.model.network.Recall;
import com.ixtatia.partscan.android.model.network.ReplacementDtoV3;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class EntryViewModel extends AndroidViewModel implements Observer {
    private static final String TAG = "EntryViewModel";

    @Inject
    SharedPreferenceHandler mSharedPreferenceHandler;

    /**
     * Replaced in init by the cached instance, so this default only lives until the constructor
     * finishes.
     */
    private Replacement mReplacement = new Replacement();
    private MutableLiveData<Replacement> mReplacementLiveData = new MutableLiveData<>();

    public EntryViewModel(Application application) {
        super(application);
        PartScanApplication app = (PartScanApplication) application;
        // Must run before init, which reads the injected handler; in the other order init would
        // hit a null field.
        injectDependencies(app.getmDataComponent());
        Log.d(TAG, "EntryViewModel: created!");
        init();
    }

    private void injectDependencies(AppComponent appComponent) {
        appComponent.inject(this);
    }

    private void init() {
        mReplacement = mSharedPreferenceHandler.getCachedReplacement();

        mReplacement.refreshObservables();
        mReplacement.addObserver(this);

        // postValue lets this run off the main thread; observers receive the value once the main
        // thread dispatches it.
        mReplacementLiveData.postValue(mReplacement);
    }

    public Replacement getReplacement() {
        return mReplacement;
    }

    public LiveData<Replacement> getReplacementLiveData() {
        return mReplacementLiveData;
    }

    public void resetReplacement(int partDetailSize) {
        mSharedPreferenceHandler.deleteCachedEntries();

        // Detaching first stops the discarded instance from triggering saves and posts through
        // update.
        mReplacement.deleteObserver(this);
        mReplacement = new Replacement(partDetailSize);
        mReplacement.addObserver(this);

        mReplacementLiveData.postValue(mReplacement);
    }

    /**
     * Unlike the sized overload, this neither subscribes to the new instance nor posts it, so
     * LiveData observers keep the previous value.
     */
    public void resetReplacement() {
        mSharedPreferenceHandler.deleteCachedEntries();

        mReplacement.deleteObserver(this);
        mReplacement = new Replacement();
    }

    @Override
    protected void onCleared() {
        Log.d(TAG, "onCleared called on ViewModel! Will save replacement.");
        // Persists the latest state, then unsubscribes so the Replacement no longer holds a
        // reference to this ViewModel.
        saveToPrefs();
        mReplacement.deleteObserver(this);
        super.onCleared();
    }

    private void saveToPrefs() {
        // The cache is kept only while a recall is active; with none, stored entries are cleared
        // instead of saved.
        if (mSharedPreferenceHandler != null) {
            Recall activeRecall = mSharedPreferenceHandler.getActiveRecall();
            if (activeRecall != null) {
                mSharedPreferenceHandler.saveReplacementToSharedPreferences(mReplacement);
            } else {
                mSharedPreferenceHandler.deleteCachedEntries();
            }
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        //save data to prefs
        Log.d(TAG, "update called on ViewModel! Will post replacement.");
        // Observable notifies on the caller's thread, which is why postValue is used below.
        saveToPrefs();
        mReplacementLiveData.postValue(mReplacement);
    }

    public ReplacementDtoV3 compileReplacementDto() {
        List<PartDto> parts = new ArrayList<>();

        Recall activeRecall = mSharedPreferenceHandler.getActiveRecall();

        // Indices must line up: part detail i of the replacement takes the id of part detail i of
        // the active recall, which must not be null. Example: with three entries where only index
        // 1 has input, the list gets one PartDto carrying the recall's second part id.
        for (int i = 0; i < mReplacement.getPartDetail().size(); i++) {
            if (mReplacement.getPartDetail(i).hasInput()) {
                PartDto part = new PartDto();
                part
                        .withId(activeRecall.getPartDetails().get(i).getId())
                        .withNewSerialNumber(mReplacement.getPartDetail(i).getNewSerial())
                        .withOldSerialNumber(mReplacement.getPartDetail(i).getOldSerial())
                        .withNewSerialNumberEnterType(mReplacement.getPartDetail(i).getEnterTypeNewComponent())
                        .withOldSerialNumberEnterType(mReplacement.getPartDetail(i).getEnterTypeOldComponent());

                // No old serial means no old entry type is sent.
                if (TextUtils.isEmpty(mReplacement.getPartDetail(i).getOldSerial())) {
                    part.setOldSerialNumberEnterType(null);
                }
                parts.add(part);
            }
        }

        ReplacementDtoV3 replacementDtoV3 = new ReplacementDtoV3();
        replacementDtoV3
                .withVin(mReplacement.getVin())
                .withRecalledParts(parts)
                .withVinEnterType(mReplacement.getEnterTypeVin())
                .withRecallId(activeRecall.getRecallId());

        Log.d(TAG, replacementDtoV3.toString());
        return replacementDtoV3;
    }

    public boolean isCachedReplacementExists() {
        String replacement = mSharedPreferenceHandler.getSavedReplacement();
        // TextUtils.isEmpty treats both null and an empty string as no cache.
        return !TextUtils.isEmpty(replacement);
    }
}
