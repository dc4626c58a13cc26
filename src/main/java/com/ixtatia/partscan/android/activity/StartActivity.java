/*
 * Entry screen that leads to the locale picker, the main screen or a QR unlock scan. Without the
 * show-login extra it shows a splash image and, one second later, starts LDSSO; the receiver's
 * first update-check callback then opens the terms of use or continues, and a terms result comes
 * back through onActivityResult. The start button sends the user through camera onboarding when
 * permission is missing, and launches a QR scan when the app is not activated. A scanned code is
 * validated by the network handler; on success the secret, recall and language are stored before
 * navigating. mShouldValidateBarcodeNow and mLDSSOCallbackReceived stop a second scan and a
 * repeated update-check reaction.
 */
package com.ixtatia.partscan.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtatia.ldsso.LDSSO;
import com.ixtatia.ldsso.data.LegalInfoPackageList;
import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.di.component.AppComponent;
import com.ixtatia.partscan.android.fragment.ProgressDialogFragment;
import com.ixtatia.partscan.android.handlers.NetworkHandler;
import com.ixtatia.partscan.android.handlers.PartScanNetworkDefaultHandler;
import com.ixtatia.partscan.android.model.network.BaseResponse;
import com.ixtatia.partscan.android.model.network.QRCodeResponse;
import com.ixtatia.partscan.android.utils.LDSSOInitializer;
import com.ixtatia.partscan.android.utils.LDSSOUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Start screen: shows the splash image, runs the LDSSO terms-of-use check and unlocks the app
 * by scanning a QR code.
 */
public class StartActivity extends BaseActivity {
    /**
     * Delay in milliseconds between showing the splash image and starting LDSSO initialisation.
     */
    private static final int SPLASH_INTERVAL = 1000;

    /**
     * Request code for CameraOnboardingActivity. Only RESULT_OK with this code goes on to the
     * activation check.
     */
    private static final int CAMERA_ONBOARDING_REQUEST_CODE = 1;

    /**
     * Request code passed to LDSSO.showTermsOfUse. onActivityResult matches it to resume after an
     * accepted terms screen.
     */
    protected static final int TERMS_OF_USE_REQUEST_CODE = 2;

    /**
     * Set to true by startActivity. In that case onCreate skips the splash and the LDSSO check and
     * shows the start screen directly.
     */
    public static final String EXTRA_SHOW_LOGIN = "SHOW_LOGIN";

    // Error codes
    private static final int ERROR_CODE_NO_ACTIVE_PARTS = 601;
    /**
     * For this code and the 601 code above, the server's own error message is shown. Every other
     * code gets the generic unknown-error text.
     */
    private static final int ERROR_CODE_INVALID_MEASURE = 605;
    /**
     * Restricts the unlock scanner to QR codes. The array is turned into a new set each time a
     * scan starts.
     */
    private static final String[] UNLOCK_BARCODE_TYPES = new String[]{
            BarcodeFormat.QR_CODE.name()
    };

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.activity_start)
    RelativeLayout mActivityStart;

    @BindView(R.id.splash_image)
    ImageView mSplashImage;

    @BindView(R.id.tvPartScanDescription)
    TextView mTvPartScanDescription;

    @BindView(R.id.btnStart)
    Button mBtnStart;

    @BindView(R.id.splash_progress_bar)
    ProgressBar mSplashProgressBar;

    /**
     * Text of the last scanned code, kept so that the success callback can store it as the auth
     * secret.
     */
    private String mRecognizedBarcodeText = "";
    /**
     * True from a successful scan until a validation error. While it is set,
     * checkAppActivatedAndStartCorrectActivity does not open the scanner.
     */
    private boolean mShouldValidateBarcodeNow = false;
    /**
     * Set by both receiver registration and LDSSO initialisation. onDestroy attempts
     * unregistration only when it is true.
     */
    private boolean mRegisteredLDSSONotificationReceiver = false;
    private IntentIntegrator mIntentIntegrator = new IntentIntegrator(this);
    private ProgressDialogFragment mProgressDialogFragment;

    /**
     * Ensures that only the first onUpdateCheckCompleted call leads to the terms or navigation
     * decision.
     */
    private boolean mLDSSOCallbackReceived = false;

    private LDSSONotificationReceiver mLDSSONotificationReceiver;

    @Inject
    LDSSOInitializer mLDSSOInitializer;

    @Inject
    NetworkHandler mNetworkHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, StartActivity.class);
        intent.putExtra(EXTRA_SHOW_LOGIN, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate because the views are already bound when it
        // returns, as the toolbar use below shows.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        showCustomTitle(mToolbar, getResources().getString(R.string.commonHomeScreenName));

        boolean showLogin = getIntent().getBooleanExtra(EXTRA_SHOW_LOGIN, false);

        // Runs on both paths, before any later step reads the preferences.
        clearDataForOldAppVersions();

        if (showLogin) {
            hideLoadingScreen();
            showStartScreen();
        } else {
            showSplashImage();
            // Runs initializeLDSSO on this thread's looper after SPLASH_INTERVAL, which is 1000
            // ms. requireNonNull fails at once if the thread has no looper.
            new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(this::initializeLDSSO, SPLASH_INTERVAL);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration runs each time the activity starts and is skipped when the receiver is
        // already registered.
        registerNotificationReceiver();
    }

    @Override
    protected void onDestroy() {
        // Unregistration also checks isRegistered, so a receiver that was already dropped by
        // onHideLoadingScreen or showTermsOfUse is not unregistered twice.
        if (mRegisteredLDSSONotificationReceiver) {
            unregisterNotificationReceiver();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_ONBOARDING_REQUEST_CODE) {
            // A cancelled onboarding leaves the start screen as it is.
            if (resultCode == RESULT_OK) {
                checkAppActivatedAndStartCorrectActivity();
            }
        } else if (requestCode == TERMS_OF_USE_REQUEST_CODE && resultCode == RESULT_OK) {

            // After accepted terms this mirrors the no-update branch of checkAndShowTermsOfUse. It
            // hides the progress bar, then either continues or shows the start button.
            hideLoadingScreen();

            if (checkAppActivated()) {
                navigateToNextScreen();
            } else {
                showStartScreen();
            }
        } else {
            // All other results are offered to the ZXing integrator, which returns null for
            // request codes that are not its own.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

            // Null contents mean the scan was cancelled or the result was not a scan, so it goes
            // to the base class.
            if (result != null && result.getContents() != null) {
                Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // VibrationEffect exists from API 26 (Android O). Older devices use the
                // duration-only call; both vibrate for 200 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(200L);
                }

                mRecognizedBarcodeText = result.getContents();
                // Set before validation starts, so a button press during the request cannot open a
                // second scanner.
                mShouldValidateBarcodeNow = true;
                checkValidUnlockBarcode();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @OnClick(R.id.btnStart)
    public void onClick() {
        // Camera permission is checked before activation, so this button never opens the scanner
        // without permission.
        if (!checkCameraPermission()) {
            startActivityForResult(new Intent(this, CameraOnboardingActivity.class), CAMERA_ONBOARDING_REQUEST_CODE);
        } else if (!checkAppActivated()) {
            checkAppActivatedAndStartCorrectActivity();
        } else {
            navigateToNextScreen();
        }
    }

    private void navigateToNextScreen() {
        // Before leaving, stores in the preferences whether the device language differs from the
        // saved one.
        checkLanguageChanged();

        // The locale picker comes first when the active recall requires a market selection or no
        // country is saved yet. finish removes this screen either way.
        if (mSharedPreferenceHandler.getActiveRecall().getMarketSelectionRequired() || mSharedPreferenceHandler.getSelectedCountry() == null) {
            LocaleOverviewActivity.startActivity(this);
        } else {
            MainActivity.startActivity(this);
        }
        finish();
    }

    private void checkLanguageChanged() {
        // Compares only the language part of the default locale, for example "de" from de_AT, with
        // the language saved at unlock.
        boolean languageChanged = !mSharedPreferenceHandler.getCurrentLanguage().equals(Locale.getDefault().getLanguage());
        mSharedPreferenceHandler.saveRecallRefreshRequired(languageChanged);
    }

    private void showLoadingScreen() {
        mSplashProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoadingScreen() {
        mSplashProgressBar.setVisibility(View.GONE);
    }

    private void checkAppActivatedAndStartCorrectActivity() {
        //Check if the user is already logged in or needs to scan the QR code
        if (!checkAppActivated()) {
            //Only start the scanner when no scanned code is waiting for validation
            if (!mShouldValidateBarcodeNow) {
                // Scanner setup: custom capture activity, QR codes only, rotation allowed and no
                // beep. The result returns through the integrator branch of onActivityResult.
                mIntentIntegrator.setCaptureActivity(QrUnlockScannerActivity.class);
                mIntentIntegrator.setDesiredBarcodeFormats(new HashSet<>(Arrays.asList(UNLOCK_BARCODE_TYPES)));
                mIntentIntegrator.setOrientationLocked(false);
                mIntentIntegrator.setBeepEnabled(false);
                mIntentIntegrator.initiateScan();
            }
        }
        // when the app is already activated, just redirect
        else {
            navigateToNextScreen();
        }
    }

    private void initializeLDSSO() {
        if (mLDSSONotificationReceiver == null) {
            // The receiver is normally created in onStart; this creates it if it does not exist
            // yet.
            mLDSSONotificationReceiver = new LDSSONotificationReceiver(LocalBroadcastManager.getInstance(this));
        }
        mLDSSOInitializer.init();
        // Set here too, so onDestroy attempts unregistration after initialisation.
        mRegisteredLDSSONotificationReceiver = true;
    }

    private void checkValidUnlockBarcode() {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        mProgressDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.loginProgressDialogTitle));
        showDialogAllowingStateLoss(mProgressDialogFragment, ProgressDialogFragment.TAG);
        mNetworkHandler.getValidateLogin(mRecognizedBarcodeText, new PartScanNetworkDefaultHandler() {
            @Override
            public void onQrValidated(QRCodeResponse response) {
                // Dismissal allows state loss because the callback can arrive after the activity
                // has saved its state, where a plain dismiss would throw.
                mProgressDialogFragment.dismissAllowingStateLoss();
                // The scanned text becomes the stored auth secret. The current language is saved
                // so that checkLanguageChanged compares against it later.
                mSharedPreferenceHandler.saveAuthQrCodeSecret(mRecognizedBarcodeText);
                mSharedPreferenceHandler.saveActiveRecall(response.getRecall());
                mSharedPreferenceHandler.saveCurrentLanguage(Locale.getDefault().getLanguage());
                navigateToNextScreen();
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mProgressDialogFragment.dismissAllowingStateLoss();
                handleValidationErrorResponse(baseResponse);
                // Cleared after the error, so the next button press can start a fresh scan.
                mShouldValidateBarcodeNow = false;
            }
        });
    }

    private void handleValidationErrorResponse(BaseResponse baseResponse) {
        int errorCode = baseResponse.getErrorCode();

        // For example, 605 shows the server's error message, and 500 shows the generic
        // unknown-error text.
        switch (errorCode) {
            case ERROR_CODE_NO_ACTIVE_PARTS:
            case ERROR_CODE_INVALID_MEASURE:
                showValidationErrorPopup(baseResponse);
                break;
            default:
                showGeneralErrorPopup();
        }
    }

    private void showGeneralErrorPopup() {
        showErrorDialog(null, getString(R.string.error_unknown), R.string.loginErrorDialogButtonText, true);
    }

    private void showValidationErrorPopup(BaseResponse baseResponse) {
        showErrorDialog(null, baseResponse.getErrorMessage(), R.string.loginErrorDialogButtonText, true);
    }

    /**
     * Creates the receiver lazily and registers it only if it is not registered yet, so repeated
     * onStart calls do not register it twice.
     */
    private void registerNotificationReceiver() {
        if (mLDSSONotificationReceiver == null) {
            mLDSSONotificationReceiver = new LDSSONotificationReceiver(LocalBroadcastManager.getInstance(this));
        }
        if (!mLDSSONotificationReceiver.isRegistered()) {
            mLDSSONotificationReceiver.registerNotificationReceiver();
        }
        mRegisteredLDSSONotificationReceiver = true;
    }

    private void unregisterNotificationReceiver() {
        if (mLDSSONotificationReceiver != null && mLDSSONotificationReceiver.isRegistered()) {
            mLDSSONotificationReceiver.unregisterNotificationReceiver();
        }
    }

    private void showTermsOfUse() {
        // The receiver is dropped before the terms screen opens. The flow then continues in
        // onActivityResult rather than through receiver callbacks.
        unregisterNotificationReceiver();
        LDSSO.showTermsOfUse(
                this,
                TERMS_OF_USE_REQUEST_CODE,
                "LDSSO_APP_ID_PLACEHOLDER",
                LDSSOUtils.getLdssoDisplayLanguage(this),
                getString(R.string.ldssoWarningTitle),
                getString(R.string.ldssoWarningText),
                getString(R.string.ldssoWarningAcceptButtonText),
                getString(R.string.ldssoTosAcceptButtonText),
                getString(R.string.ldssoTosDenyButtonText)
        );
    }

    /**
     * An inner class, so its callbacks can read and change the activity's fields and screens. The
     * package-list callback does nothing.
     */
    private class LDSSONotificationReceiver extends com.ixtatia.ldsso.LDSSONotificationReceiver {

        public LDSSONotificationReceiver(LocalBroadcastManager localBroadcastManager) {
            super(localBroadcastManager);
        }

        @Override
        public void onLegalInfoPackageListFetched(LegalInfoPackageList legalInfoPackageList) {
        }

        @Override
        public void onUpdateCheckCompleted(boolean isUpdateRequired) {
            // Only the first update-check result is acted on, and the flag is set on every call.
            if (!mLDSSOCallbackReceived) {
                checkAndShowTermsOfUse(isUpdateRequired);
            }
            mLDSSOCallbackReceived = true;
        }

        @Override
        public void onShowLoadingScreen() {
            showLoadingScreen();
        }

        @Override
        public void onHideLoadingScreen() {
            hideLoadingScreen();
            // The receiver is dropped once loading ends. onStart registers it again if the
            // activity starts again.
            unregisterNotificationReceiver();
        }
    }

    private void checkAndShowTermsOfUse(boolean isUpdateRequired) {
        // When an update is required the terms screen opens. Otherwise an activated app navigates
        // on and a non-activated one shows the start button.
        if (isUpdateRequired) {
            showTermsOfUse();
        } else {
            if (checkAppActivated()) {
                navigateToNextScreen();
            }else{
                showStartScreen();
            }
        }
    }

    /**
     * The splash image and the start layout are always toggled together, so only one of them is
     * visible.
     */
    private void showStartScreen() {
        mSplashImage.setVisibility(View.GONE);
        mActivityStart.setVisibility(View.VISIBLE);
    }

    private void showSplashImage() {
        mSplashImage.setVisibility(View.VISIBLE);
        mActivityStart.setVisibility(View.GONE);
    }

    /**
     * Clears the stored preferences when the check for the V1/V2 apps reports them.
     */
    private void clearDataForOldAppVersions() {
        if (checkForV2AndV1Apps()) {
            mSharedPreferenceHandler.clearPreference();
        }
    }
}
