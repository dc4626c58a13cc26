/*
 * Robolectric tests of the start flow: the LDSSO terms check at launch, clearing old data, camera
 * onboarding, QR unlock and the next screen chosen after it. The backend replacement is started
 * once for the class, and clicks are re-enabled before each test. Static helpers build
 * StartActivity either from the launcher intent or from StartActivity.startActivity. They feed the
 * scanner a result or real camera frames, and read or dismiss the HintDialogFragment. Tests share
 * the stored preferences and the backend URL system property. The test that replaces the backend
 * restores that property in a finally block.
 */
package com.ixtatia.partscan.android;

import static com.ixtatia.partscan.android.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;


import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixtatia.ldsso.LDSSODocumentActivity;
import com.ixtatia.partscan.android.activity.CameraOnboardingActivity;
import com.ixtatia.partscan.android.activity.LocaleOverviewActivity;
import com.ixtatia.partscan.android.activity.MainActivity;
import com.ixtatia.partscan.android.activity.QrUnlockScannerActivity;
import com.ixtatia.partscan.android.activity.StartActivity;
import com.ixtatia.partscan.android.di.module.ApplicationModule;
import com.ixtatia.partscan.android.fragment.HintDialogFragment;
import com.ixtatia.partscan.android.fragment.ProgressDialogFragment;
import com.ixtatia.partscan.android.utils.LDSSOUtils;
import com.ixtatia.partscan.android.utils.SharedPreferenceKeys;
import com.ixtatia.partscan.backend.BackendServer;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

/**
 * The start screen: launch of an activated app, info item, old data, camera onboarding and QR
 * unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    /**
     * Runs before every test, not once per class.
     */
    @Before
    public void enableClicks() throws Exception {
        TestSupport.enableClicks();
    }

    /** The launcher intent through the splash and the LDSSO check. */
    private static StartActivity launch() {
        // The activity is built from the package's launcher intent, so it starts the way the
        // system would start the app.
        Context context = TestSupport.app();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        // Moves the main looper's clock one second ahead so delayed splash work runs, then idles
        // to run anything that work posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        return start;
    }

    /** The start screen as StartActivity.startActivity opens it. */
    static StartActivity showLogin() {
        // StartActivity.startActivity records its intent on the application's shadow. Popping it
        // and building the activity from it gives the screen exactly the intent the app would use.
        StartActivity.startActivity(TestSupport.app());
        Intent intent = shadowOf(TestSupport.app()).getNextStartedActivity();
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    static void cameraReady() {
        // Besides the permission, camera 0 is registered with ShadowCamera so the scanner's camera
        // can be opened.
        TestSupport.grantCamera();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    static void assertStarted(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Compares class names and maps a missing intent to null, so a test that starts nothing
        // fails with expected-versus-null instead of a NullPointerException.
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** Taps Start and expects the QR scanner; returns the intent it was started with. */
    private static Intent tapStartForScanner(StartActivity start) {
        click(start.findViewById(R.id.btnStart));
        Intent scanner = shadowOf(start).getNextStartedActivity();
        assertEquals(QrUnlockScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // Robolectric keeps started-for-result intents in a separate queue, so this checks that
        // the scanner was started for a result with IntentIntegrator's request code.
        assertEquals(IntentIntegrator.REQUEST_CODE, shadowOf(start).getNextStartedActivityForResult().requestCode);
        return scanner;
    }

    /** Hands back what the scanner returns when it has read the QR code. */
    private static void scanned(StartActivity start, Intent scanner, String text) {
        // CaptureManager.resultIntent builds the intent the zxing capture screen returns after a
        // scan. receiveResult hands it to StartActivity's onActivityResult as if the scanner had
        // finished, with no camera involved.
        Intent result = CaptureManager.resultIntent(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null), null);
        shadowOf(start).receiveResult(scanner, Activity.RESULT_OK, result);
    }

    /** An NV21 frame of the camera's preview size with a QR code of the text in the middle, grey chroma. */
    private static byte[] qrFrame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // NV21 needs width*height luma bytes plus half as many chroma bytes; for 640x480 that is
        // 307200 + 153600 = 460800.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // White luma and chroma at 128 (no colour) give a white frame on which the dark modules
        // stand out.
        Arrays.fill(nv21, 0, size.width * size.height, (byte) 255);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        // Centres the matrix: with a width of 640 and a 200-wide matrix, left = 220. The preview
        // must be at least as large as the matrix, or the indices leave the frame.
        int left = (size.width - matrix.getWidth()) / 2;
        int top = (size.height - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    // Only luma is written; a set module becomes black, and the chroma stays
                    // neutral.
                    nv21[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        return nv21;
    }

    /**
     * Depth-first search of the view tree for a shown TextView whose text contains the string. For
     * a view that is not a ViewGroup the loop does not run, so the result is false.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static HintDialogFragment hintDialog(FragmentActivity activity) {
        // Pending fragment transactions are run first, so a dialog shown by a commit can be found
        // by its tag; the result is null when no hint dialog is shown.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (HintDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(HintDialogFragment.TAG);
    }

    static String dialogMessage(FragmentActivity activity) {
        // requireView throws when the dialog has no view, so this must only be called while a hint
        // is shown.
        return ((TextView) hintDialog(activity).requireView().findViewById(R.id.tvMessage)).getText().toString();
    }

    static void clickDialogButton(FragmentActivity activity) {
        // Idling after the click lets the dismissal complete; the assertion then proves the dialog
        // is gone, so the next hint found is a new one.
        hintDialog(activity).requireView().findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(hintDialog(activity));
    }

    @Test
    public void j1ActivatedAppGoesStraightToMainScreen() throws Exception {
        TestSupport.activate("RECALL-B-SECRET", true);
        StartActivity start = launch();
        LDSSODocumentActivity terms = TestSupport.launchNext(start, LDSSODocumentActivity.class).get();
        // Accepting the terms and returning their result lets the start screen go on to
        // MainActivity and finish.
        TestSupport.clickText(terms, start.getString(R.string.ldssoTosAcceptButtonText));
        TestSupport.returnResult(terms, start);
        assertStarted(start, MainActivity.class);
        assertTrue(start.isFinishing());

        // The terms are accepted now: the next launch goes on without asking.
        StartActivity second = launch();
        assertStarted(second, MainActivity.class);
        assertTrue(second.isFinishing());
    }

    @Test
    public void closedStartScreenNoLongerHearsLdsso() {
        StartActivity.startActivity(TestSupport.app());
        Intent intent = shadowOf(TestSupport.app()).getNextStartedActivity();
        // The earlier screen is driven through pause, stop and destroy before the next launch, so
        // it can only receive the LDSSO callback if it still listens after being destroyed.
        StartActivity closed = Robolectric.buildActivity(StartActivity.class, intent).setup().pause().stop().destroy().get();
        // The next launch's LDSSO check asks for the terms on the new screen only.
        StartActivity start = launch();
        assertStarted(start, LDSSODocumentActivity.class);
        // The destroyed screen started nothing, so only the new screen reacted to the terms check.
        assertNull(shadowOf(closed).getNextStartedActivity());
    }

    @Test
    public void infoItemOpensInformationScreen() {
        StartActivity start = showLogin();
        Toolbar toolbar = start.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the info item exists and was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.id_BaseMenu_InfoButton, 0));
        LDSSODocumentActivity info = TestSupport.launchNext(start, LDSSODocumentActivity.class).get();
        assertTrue(shows(info.getWindow().getDecorView(), "About PartScan"));
        // The info document's button closes it.
        TestSupport.clickText(info, start.getString(R.string.ldssoInfoButton));
        assertTrue(info.isFinishing());
    }

    @Test
    public void launchClearsDataOfOldVersionsButKeepsCameraFlag() throws Exception {
        TestSupport.activate("RECALL-B-SECRET", true);
        TestSupport.prefs().saveCameraPermissionAccepted(true);
        // The old secret is written straight into the preference file under the enum name. commit
        // makes it stored before the launch reads it.
        TestSupport.app().getSharedPreferences(SharedPreferenceKeys.SP_FILE.name(), Context.MODE_PRIVATE).edit()
                .putString(SharedPreferenceKeys.SP_KEY_AUTH_QR_CODE_SECRET.name(), "OLD-SECRET").commit();

        StartActivity start = launch();
        // The launch empties both secrets and drops the recall and the country, but keeps the
        // camera flag set above.
        assertEquals("", TestSupport.prefs().getAuthQRCodeSecretForV1andV2());
        assertEquals("", TestSupport.prefs().getAuthQRCodeSecret());
        assertNull(TestSupport.prefs().getActiveRecall());
        assertNull(TestSupport.prefs().getSelectedCountry());
        assertTrue(TestSupport.prefs().getCameraPermissionAccepted());
        // No longer activated: the terms, then the start screen instead of the main screen.
        assertStarted(start, LDSSODocumentActivity.class);
    }

    @Test
    public void j2StartWithoutPermissionGoesThroughOnboardingToScanner() {
        StartActivity start = showLogin();
        // Without camera permission, Start opens the onboarding instead of the scanner.
        click(start.findViewById(R.id.btnStart));
        CameraOnboardingActivity onboarding = TestSupport.launchNext(start, CameraOnboardingActivity.class).get();
        click(onboarding.findViewById(R.id.btnAccept));
        // The system asks; the user allows.
        assertEquals(Manifest.permission.CAMERA, shadowOf(onboarding).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric shows no system dialog, so the permission is granted on the application
        // shadow and the result callback is called by hand with the request code the onboarding
        // used.
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.CAMERA);
        onboarding.onRequestPermissionsResult(shadowOf(onboarding).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(onboarding.isFinishing());
        // The onboarding finishes with RESULT_OK, and after returnResult the start screen goes on
        // to the scanner.
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding).getResultCode());

        TestSupport.returnResult(onboarding, start);
        assertStarted(start, QrUnlockScannerActivity.class);
    }

    @Test
    public void onboardingDenialsShowHintOrClose() {
        StartActivity start = showLogin();
        click(start.findViewById(R.id.btnStart));
        CameraOnboardingActivity onboarding = TestSupport.launchNext(start, CameraOnboardingActivity.class).get();
        // Each denied path below must show this same message.
        String hint = start.getString(R.string.cameraPermissionDialogMessage);

        // Deny without a stored QR secret: the hint, the screen stays.
        click(onboarding.findViewById(R.id.btnDeny));
        assertEquals(hint, dialogMessage(onboarding));
        clickDialogButton(onboarding);
        assertFalse(onboarding.isFinishing());

        // Accept, but the system request is denied: the hint again.
        click(onboarding.findViewById(R.id.btnAccept));
        onboarding.onRequestPermissionsResult(shadowOf(onboarding).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(hint, dialogMessage(onboarding));
        clickDialogButton(onboarding);
        assertFalse(onboarding.isFinishing());

        // The request is interrupted (empty result arrays): not granted, the hint again.
        click(onboarding.findViewById(R.id.btnAccept));
        onboarding.onRequestPermissionsResult(shadowOf(onboarding).getLastRequestedPermission().requestCode,
                new String[0], new int[0]);
        assertEquals(hint, dialogMessage(onboarding));
        clickDialogButton(onboarding);
        assertFalse(onboarding.isFinishing());

        // Deny with a stored QR secret: it closes, and the start screen stays as it is.
        TestSupport.prefs().saveAuthQrCodeSecret("RECALL-B-SECRET");
        click(onboarding.findViewById(R.id.btnDeny));
        assertTrue(onboarding.isFinishing());
        // Empties the start screen's started-activity queue, so the assertNull after returnResult
        // sees only what happens after the onboarding closes.
        while (shadowOf(start).getNextStartedActivity() != null) {
            // the permission requests above
        }
        TestSupport.returnResult(onboarding, start);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
    }

    @Test
    public void j3ScannedQrCodeUnlocksAndOpensMarketSelection() throws Exception {
        cameraReady();
        StartActivity start = showLogin();
        Intent scannerIntent = tapStartForScanner(start);
        // The scanner is built from the exact intent the start screen used.
        QrUnlockScannerActivity scanner = Robolectric.buildActivity(QrUnlockScannerActivity.class, scannerIntent).setup().get();
        // The scanner's camera opens and reports its preview size; its preview starts once the surface is there.
        BarcodeView barcodeView = ((DecoratedBarcodeView) scanner.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        // Waits until the camera is open and has reported its preview size, which qrFrame needs.
        TestSupport.waitFor(() -> barcodeView.getPreviewSize() != null);
        TextureView texture = (TextureView) barcodeView.getChildAt(0);
        // Under Robolectric no surface ever becomes available, so one is set and the listener is
        // called by hand to let BarcodeView start its preview.
        texture.setSurfaceTexture(new SurfaceTexture(0));
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(texture.getSurfaceTexture(), texture.getWidth(), texture.getHeight());
        // Reflection reads the Camera held inside the BarcodeView's camera instance, so frames can
        // be fed through its shadow.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(barcodeView.getCameraInstance(), "cameraManager"), "camera");
        assertFalse(scanner.isFinishing());

        // The camera shows the QR code until the scanner has read it.
        TestSupport.scanUntilFinished(scanner, shadowOf(camera), qrFrame(camera, "RECALL-B-SECRET"));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        TestSupport.returnResult(scanner, start);
        start.getSupportFragmentManager().executePendingTransactions();
        // The progress dialog is shown while the unlock request runs, so it must be present right
        // after the scanner's result arrives.
        assertNotNull(start.getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG));
        TestSupport.waitFor(start::isFinishing);

        // Recall B needs no market selection, but no country is stored yet.
        assertStarted(start, LocaleOverviewActivity.class);
        assertEquals("RECALL-B-SECRET", TestSupport.prefs().getAuthQRCodeSecret());
        assertEquals("RCL-1002", TestSupport.prefs().getActiveRecall().getRecallId());
        // The stored language is the device's default language at the time of the unlock.
        assertEquals(Locale.getDefault().getLanguage(), TestSupport.prefs().getCurrentLanguage());
    }

    @Test
    public void unlockGoesToMarketSelectionOnlyWhenRequired() throws Exception {
        cameraReady();
        TestSupport.activate("RECALL-B-SECRET", true);
        // Clearing the session after activation starts each case without an active recall, while
        // the other activation state stays.
        TestSupport.prefs().clearRecallSession();
        // Each case pairs a QR text with the screen expected after the unlock. The QR text is also
        // the assertion message, so a failure names its case.
        String[][] cases = {{"RECALL-A-SECRET", LocaleOverviewActivity.class.getName()},
                {"RECALL-B-SECRET", MainActivity.class.getName()}};
        for (String[] c : cases) {
            StartActivity start = showLogin();
            scanned(start, tapStartForScanner(start), c[0]);
            TestSupport.waitFor(start::isFinishing);
            assertEquals(c[0], c[1], shadowOf(start).getNextStartedActivity().getComponent().getClassName());
            TestSupport.prefs().clearRecallSession();
        }
    }

    @Test
    public void unlockErrorsShowMessageAndStartWorksAgain() {
        // A backend of this test's own, so that it can go away for the last scan.
        BackendServer backend = BackendServer.start(0);
        // The backend URL property is pointed at this test's backend before any activity is built.
        System.setProperty(ApplicationModule.BACKEND_URL_PROPERTY, backend.getRootUrl());
        // Tracks whether the backend was already stopped, so the finally block stops it only once.
        boolean stopped = false;
        try {
            cameraReady();
            StartActivity start = showLogin();
            String[][] cases = {{"RECALL-C-SECRET", "This recall has no active parts to replace."},
                    {"NO-RECALL-SECRET", "This QR code does not belong to a known recall."},
                    {"RECALL-B-SECRET", start.getString(R.string.error_unknown)}};
            for (String[] c : cases) {
                // The last case stops the backend before scanning, so the request fails and the
                // generic error_unknown text is expected.
                if (c[0].equals("RECALL-B-SECRET")) {
                    backend.stop();
                    stopped = true;
                }
                scanned(start, tapStartForScanner(start), c[0]);
                TestSupport.waitFor(() -> hintDialog(start) != null);
                // By the time the hint is shown, the progress dialog is gone.
                assertNull(start.getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG));
                assertEquals(c[1], dialogMessage(start));
                clickDialogButton(start);
                // A failed unlock leaves no active recall stored, and the start screen stays open.
                assertNull(TestSupport.prefs().getActiveRecall());
                assertFalse(start.isFinishing());
            }
            // After all three errors, Start still opens the scanner; tapStartForScanner asserts
            // this.
            tapStartForScanner(start);
        } finally {
            if (!stopped) {
                backend.stop();
            }
            // Points the property back at TestSupport.backend()'s root URL, so later tests use the
            // shared backend again.
            System.setProperty(ApplicationModule.BACKEND_URL_PROPERTY, TestSupport.backend().getRootUrl());
        }
    }

    @Test
    public void ldssoLanguageFollowsDeviceLanguage() {
        Locale saved = Locale.getDefault();
        try {
            // German maps to itself, while French falls back to en-US.
            String[][] cases = {{"de-DE", "de-DE"}, {"fr-FR", "en-US"}};
            for (String[] c : cases) {
                Locale.setDefault(Locale.forLanguageTag(c[0]));
                assertEquals(c[0], c[1], LDSSOUtils.getLdssoDisplayLanguage(TestSupport.app()));
            }
        } finally {
            // Restores the default locale, so later tests run with the original device language.
            Locale.setDefault(saved);
        }
    }
}
