/*
 * Robolectric tests that walk the settings screens, with data supplied by the backend replacement
 * started once for the class. Each test first puts state into the app's shared preferences through
 * TestSupport, then builds an activity that reads it. Later screens are reached through
 * TestSupport.launchNext from the activity that started them. The advanced-settings tests call
 * storeCountry before openAdvanced, because the screen reads the stored country when it opens.
 * They then check both the views and what the screen wrote back to the preferences.
 */
package com.ixtatia.partscan.android;

import static com.ixtatia.partscan.android.TestSupport.click;
import static com.ixtatia.partscan.android.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixtatia.partscan.android.activity.AdvancedSettingsActivity;
import com.ixtatia.partscan.android.activity.LocaleListActivity;
import com.ixtatia.partscan.android.activity.MainActivity;
import com.ixtatia.partscan.android.activity.PermissionSettingsActivity;
import com.ixtatia.partscan.android.activity.SettingsActivity;
import com.ixtatia.partscan.android.model.network.Country;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings list reached from MainActivity, the advanced settings against the backend
 * replacement (country, support mail, camera settings) and the permission checkbox.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Runs once before the first test of the class, so every test here shares the same backend and
     * click setup.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
        TestSupport.enableClicks();
    }

    /**
     * Builds the Country by letting Gson parse a JSON literal, so no constructor or setters are
     * needed; isoCode is always "XX". The arguments go into the JSON text unescaped, so they must
     * contain no quotes or backslashes.
     */
    private static void storeCountry(String id, String name, String mail) {
        TestSupport.prefs().saveSelectedCountry(new Gson().fromJson("{\"id\":\"" + id + "\",\"name\":\"" + name
                + "\",\"isoCode\":\"XX\",\"supportMail\":\"" + mail + "\"}", Country.class));
    }

    /**
     * Blocks through TestSupport.waitFor until the settings layout is shown, so the assertions
     * that follow see the screen after it has loaded rather than its initial state.
     */
    private static AdvancedSettingsActivity openAdvanced() {
        AdvancedSettingsActivity advanced = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        TestSupport.waitFor(() -> advanced.findViewById(R.id.ll_settings).isShown());
        return advanced;
    }

    @Test
    public void settingsListFromMainMenu() throws Exception {
        // Activation is done before MainActivity is built, so the main screen and its settings
        // menu are reachable.
        TestSupport.activate("RECALL-B-SECRET", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.id_MainMenu_SettingsButton);
        SettingsActivity settings = TestSupport.launchNext(main, SettingsActivity.class).get();
        // Drains the main looper so the list adapter has laid out its rows before the children are
        // counted below.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = settings.findViewById(R.id.lvSettings);
        assertEquals(2, list.getChildCount());
        assertEquals("Advanced", ((TextView) list.getChildAt(0).findViewById(R.id.tvSettingName)).getText().toString());
        assertEquals("History", ((TextView) list.getChildAt(1).findViewById(R.id.tvSettingName)).getText().toString());

        // History is only a placeholder: it shows a toast and starts no activity, so the
        // started-activity queue stays empty.
        shadowOf(list).clickFirstItemContainingText("History");
        assertEquals("Not implemented yet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        shadowOf(list).clickFirstItemContainingText("Advanced");
        AdvancedSettingsActivity advanced = TestSupport.launchNext(settings, AdvancedSettingsActivity.class).get();
        TestSupport.waitFor(() -> advanced.findViewById(R.id.ll_settings).isShown());
        // With recall B activated, the advanced screen shows Germany as the selected country.
        assertEquals("Germany", text(advanced.findViewById(R.id.tvLocationSelectedCountrySelected)));
    }

    @Test
    public void advancedSettingsShowServerCountryChangeCountryMailAndCamera() throws Exception {
        TestSupport.activate("RECALL-A-SECRET", false);
        // Stored under a known id but with stale details: the server's answer replaces them.
        storeCountry("loc-at", "Old Austria", "old@helpdesk.example");
        AdvancedSettingsActivity advanced = openAdvanced();
        assertEquals("Austria", text(advanced.findViewById(R.id.tvLocationSelectedCountrySelected)));
        assertEquals("support.at@helpdesk.example", text(advanced.findViewById(R.id.tvSupportEmail)));
        // The server's support mail is also written back into the stored country, not only shown.
        assertEquals("support.at@helpdesk.example", TestSupport.prefs().getSelectedCountry().getSupportMail());

        // The country row picks another country from the server's list.
        click(advanced.findViewById(R.id.rlSelectCountry));
        LocaleListActivity localeList = TestSupport.launchNext(advanced, LocaleListActivity.class).get();
        RecyclerView countries = localeList.findViewById(R.id.rvLocale);
        // Waits until the RecyclerView has bound all four rows from the server's list; the row at
        // index 3 is the Netherlands, as the assertions below confirm.
        TestSupport.waitFor(() -> countries.getChildCount() == 4);
        click(countries.getChildAt(3));
        // The list screen finishes itself on the click; returnResult then delivers its result to
        // the advanced screen, which updates the country, the mail and the preferences.
        assertTrue(localeList.isFinishing());
        TestSupport.returnResult(localeList, advanced);
        assertEquals("Netherlands", text(advanced.findViewById(R.id.tvLocationSelectedCountrySelected)));
        assertEquals("support.nl@helpdesk.example", text(advanced.findViewById(R.id.tvSupportEmail)));
        assertEquals("loc-nl", TestSupport.prefs().getSelectedCountry().getId());

        // The mail address opens a mail app chooser for that address.
        click(advanced.findViewById(R.id.tvSupportEmail));
        // getNextStartedActivity removes the intent from the shadow's queue, so the camera check
        // below reads the next intent started after this one.
        Intent chooser = shadowOf(advanced).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // EXTRA_EMAIL carries the address as a one-element array, not a single string.
        assertArrayEquals(new String[]{"support.nl@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The camera row opens the app's page in the system settings (API 23 and up).
        click(advanced.findViewById(R.id.rlAllowCamera));
        Intent camera = shadowOf(advanced).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, camera.getAction());
        assertEquals(Uri.parse("package:" + advanced.getPackageName()), camera.getData());
    }

    /**
     * When the server's answer fails for the stored id, the screen shows the stored country and
     * mail, and the preferences keep them unchanged.
     */
    @Test
    public void advancedSettingsShowStoredCountryOnServerError() throws Exception {
        TestSupport.activate("RECALL-A-SECRET", false);
        storeCountry("loc-unknown", "Stored Land", "stored@helpdesk.example");
        AdvancedSettingsActivity advanced = openAdvanced();
        assertEquals("Stored Land", text(advanced.findViewById(R.id.tvLocationSelectedCountrySelected)));
        assertEquals("stored@helpdesk.example", text(advanced.findViewById(R.id.tvSupportEmail)));
        assertEquals("loc-unknown", TestSupport.prefs().getSelectedCountry().getId());
    }

    @Test
    public void permissionCheckboxMirrorsAndWritesCameraFlag() {
        // The flag is saved before the activity is built, so the checkbox's initial state can be
        // checked against it.
        TestSupport.prefs().saveCameraPermissionAccepted(true);
        FragmentActivity activity = Robolectric.buildActivity(PermissionSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.id_FrameLayout);
        // The preference key is the SharedPreferenceKeys constant's name, so the checkbox reads
        // and writes the same value as prefs().getCameraPermissionAccepted().
        CheckBoxPreference checkbox = fragment.findPreference("SP_KEY_CAMERA_PERMISSION_ACCEPTED");
        assertTrue(checkbox.isChecked());

        RecyclerView rows = fragment.getListView();
        // The fragment's list holds a single row, the camera checkbox.
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        // Each click toggles both the checkbox and the stored flag: true becomes false, then true
        // again.
        click(rows.getChildAt(0));
        assertFalse(checkbox.isChecked());
        assertFalse(TestSupport.prefs().getCameraPermissionAccepted());
        click(rows.getChildAt(0));
        assertTrue(TestSupport.prefs().getCameraPermissionAccepted());
    }
}
