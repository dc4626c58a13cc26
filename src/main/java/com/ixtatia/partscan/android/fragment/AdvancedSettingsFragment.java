/*
 * Shows the advanced settings screen: the selected country's name and support email, plus rows
 * that open the app's permission settings, the country picker and a mail composer. In onCreate it
 * takes SharedPreferenceHandler and NetworkHandler from the application's AppComponent. Once the
 * view exists it fetches settings from the network, with a progress bar covering the settings
 * list. The success and error paths both end in loadSettings, which reads the country back from
 * shared preferences, so a failed fetch shows the last stored country. A country picked in
 * LocaleListActivity is written to the same preference and the labels are redrawn.
 */
package com.ixtatia.partscan.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.partscan.android.PartScanApplication;
import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.activity.LocaleListActivity;
import com.ixtatia.partscan.android.activity.PermissionSettingsActivity;
import com.ixtatia.partscan.android.di.component.AppComponent;
import com.ixtatia.partscan.android.handlers.NetworkHandler;
import com.ixtatia.partscan.android.handlers.PartScanNetworkDefaultHandler;
import com.ixtatia.partscan.android.model.network.BaseResponse;
import com.ixtatia.partscan.android.model.network.Country;
import com.ixtatia.partscan.android.model.network.SettingsResponse;
import com.ixtatia.partscan.android.utils.MailHelper;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import javax.inject.Inject;

public class AdvancedSettingsFragment extends Fragment{

    /**
     * Matched in onActivityResult to recognise the country list's result, and kept different from
     * REQUEST_CODE_CAMERA so the two results can be told apart.
     */
    private static final int LOCALE_LIST_REQUEST_CODE = 3;
    /**
     * Sent with the app-details settings intent; no branch in onActivityResult matches it, so that
     * result goes to the superclass.
     */
    public static final int REQUEST_CODE_CAMERA = 1234;

    @BindView(R.id.tvLocationSelectedCountrySelected)
    TextView mTvSelectedCountry;
    @BindView(R.id.tvSupportEmail)
    TextView mTvSupportEmail;
    @BindView(R.id.loadingProgressBar)
    ProgressBar mProgressBar;
    /**
     * Holds the settings rows; showProgress and hideProgress swap it with mProgressBar so exactly
     * one of the two is visible.
     */
    @BindView(R.id.ll_settings)
    LinearLayout mLlSettings;

    /**
     * Both injected fields are filled in onCreate by the members injector, before any view
     * callback uses them.
     */
    @Inject
    SharedPreferenceHandler mSharedPreferenceHandler;

    @Inject
    NetworkHandler mNetworkHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onViewCreated, because getSettingsInfo calls mNetworkHandler.
        injectDependencies(buildDaggerComponent());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_advanced_settings, container, false);
        // Binds the fields and click handlers; this must happen before getSettingsInfo touches
        // mProgressBar and mLlSettings.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is recreated, so returning to the fragment triggers a fresh
        // fetch.
        getSettingsInfo();
    }

    /**
     * Hides the rows while the request runs; whichever callback fires restores them and fills the
     * labels from preferences.
     */
    private void getSettingsInfo() {
        showProgress();
        mNetworkHandler.getSettingsInfo(new PartScanNetworkDefaultHandler() {
            @Override
            public void onError(BaseResponse response) {
                hideProgress();
                // On failure nothing is saved, so the previously stored country is shown.
                loadSettings();
            }

            @Override
            public void onSettingsInfoFetched(SettingsResponse settingsResponse) {
                // The server's country is saved before loadSettings, so the labels read the
                // fetched value rather than the old one.
                mSharedPreferenceHandler.saveSelectedCountry(settingsResponse.getCountry());
                hideProgress();
                loadSettings();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick from the locale list is handled here; cancelled results and other
        // request codes go to the superclass.
        if (requestCode == LOCALE_LIST_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Reads the Country parcelable that LocaleListActivity returns under
            // EXTRA_SELECTED_COUNTRY.
            Country country = data.getParcelableExtra(LocaleListActivity.EXTRA_SELECTED_COUNTRY);
            mSharedPreferenceHandler.saveSelectedCountry(country);
            loadSettings();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.rlAllowCamera, R.id.rlSelectCountry, R.id.tvSupportEmail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlAllowCamera:
                // From API 23 camera access is a runtime permission managed on the system
                // app-details screen, so that screen is opened for this package; earlier versions
                // open PermissionSettingsActivity instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse
                            ("package:" + requireContext().getPackageName()));
                    startActivityForResult(intent,REQUEST_CODE_CAMERA);
                } else {
                    PermissionSettingsActivity.showActivity(getContext());
                }
                break;
            case R.id.rlSelectCountry:
                LocaleListActivity.startActivityForResult(this, LOCALE_LIST_REQUEST_CODE);
                break;
            case R.id.tvSupportEmail:
                // The recipient is whatever address the label shows, which loadSettings set from
                // the selected country's support mail.
                MailHelper.processMailIntent(new String[]{mTvSupportEmail.getText().toString()}, requireContext());
                break;
            default:
                break;
        }
    }

    /**
     * Fills both labels from the stored country, so the views must already be bound.
     */
    private void loadSettings() {
        Country country = mSharedPreferenceHandler.getSelectedCountry();
        mTvSelectedCountry.setText(country.getName());
        // OR-ing keeps the existing paint flags, and repeated calls change nothing because the
        // underline bit is already set.
        mTvSupportEmail.setPaintFlags(mTvSupportEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTvSupportEmail.setText(country.getSupportMail());
    }

    private void injectDependencies(AppComponent component) {
        component.inject(this);
    }

    private AppComponent buildDaggerComponent() {
        // Needs the fragment to be attached, otherwise requireActivity throws
        // IllegalStateException.
        return ((PartScanApplication) requireActivity().getApplication()).getmDataComponent();
    }
    private void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
        mLlSettings.setVisibility(View.GONE);
    }

    private void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
        mLlSettings.setVisibility(View.VISIBLE);
    }
}
