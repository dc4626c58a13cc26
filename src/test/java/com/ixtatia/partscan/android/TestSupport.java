package com.ixtatia.partscan.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtatia.partscan.android.di.module.ApplicationModule;
import com.ixtatia.partscan.android.model.network.Country;
import com.ixtatia.partscan.android.model.network.Recall;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;
import com.ixtatia.partscan.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

/**
 * Shared by the job tests: one backend replacement for the whole run, the app pointed at it, and
 * helpers to wait for Volley answers and to hand activity results back.
 */
public final class TestSupport {

    private static BackendServer sServer;

    private TestSupport() {
    }

    /**
     * Starts the backend replacement once and points the app's backend setting at it; call before
     * the Application is created (@BeforeClass). Robolectric loads this class once a sandbox, so
     * each call sets the setting again to this sandbox's server.
     */
    public static BackendServer backend() {
        System.setProperty(ApplicationModule.BACKEND_URL_PROPERTY, server().getRootUrl());
        return sServer;
    }

    private static synchronized BackendServer server() {
        if (sServer == null) {
            sServer = BackendServer.start(0);
        }
        return sServer;
    }

    /**
     * ButterKnife ignores clicks until a runnable it posted to the main looper has run; Robolectric
     * drops pending runnables when a test ends, so a test starts with clicks enabled again.
     */
    public static void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    public static PartScanApplication app() {
        return (PartScanApplication) PartScanApplication.getAppContext();
    }

    public static SharedPreferenceHandler prefs() {
        return new SharedPreferenceHandler(app());
    }

    /**
     * The camera flag set and the permission granted, as after the camera onboarding.
     */
    public static void grantCamera() {
        prefs().saveCameraPermissionAccepted(true);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Runs the main looper until the condition holds (Volley answers arrive there) or 10 s pass.
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Hands the frame to the camera's preview callback, as a running camera keeps doing, until the
     * scanning activity finishes.
     */
    public static void scanUntilFinished(Activity scanner, ShadowCamera camera, byte[] frame) {
        waitFor(() -> {
            camera.invokePreviewCallback(frame);
            return scanner.isFinishing();
        });
    }

    /**
     * Fetches the recall of the given secret from the backend the way the app stores it.
     */
    public static Recall fetchRecall(String secret, String languageTag) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server().getRootUrl() + "/partscan/api/v3/verify").openConnection();
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString((secret + ":" + languageTag).getBytes(StandardCharsets.UTF_8)));
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(new Gson().fromJson(reader, JsonObject.class).get("data"), Recall.class);
        }
    }

    /**
     * Stores an unlocked recall, its secret, the language and a country, as after the QR
     * unlock and the market selection.
     */
    public static Recall activate(String secret, boolean withCountry) throws Exception {
        Recall recall = fetchRecall(secret, "en-US");
        SharedPreferenceHandler prefs = prefs();
        prefs.saveAuthQrCodeSecret(secret);
        prefs.saveActiveRecall(recall);
        prefs.saveCurrentLanguage("en");
        if (withCountry) {
            Country country = new Gson().fromJson("{\"id\":\"loc-de\",\"name\":\"Germany\",\"isoCode\":\"DE\","
                    + "\"supportMail\":\"support.de@helpdesk.example\"}", Country.class);
            prefs.saveSelectedCountry(country);
        }
        return recall;
    }

    /**
     * Launches the activity that the given activity asked for with startActivityForResult.
     */
    public static <T extends Activity> ActivityController<T> launchNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Taps the view as a user does and runs what the tap posted to the main looper.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text that the TextView shows.
     */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Clicks the visible button that shows the given text, as a user taps it.
     */
    public static void clickText(Activity activity, String text) {
        View button = findText(activity.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button '" + text + "' on " + activity);
        }
        click(button);
    }

    private static View findText(View view, String text) {
        if (view instanceof Button && view.isShown() && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Hands the result that a finished activity set back to the activity that started it.
     */
    public static void returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }
}
