/*
 * Tests market selection with Robolectric against a test backend. Each test first activates a
 * recall through TestSupport, then drives LocaleOverviewActivity or LocaleListActivity and waits
 * for the rows, which load asynchronously, to match. rows and waitForRows turn the shown
 * RecyclerView into a list of strings, so results are compared by visible text. The error test
 * runs its own backend, stops and restarts it on one port, and points the app at it through a
 * system property. Its finally block restores the shared backend's URL.
 */
package com.ixtatia.partscan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtatia.partscan.android.activity.LocaleListActivity;
import com.ixtatia.partscan.android.activity.LocaleOverviewActivity;
import com.ixtatia.partscan.android.activity.MainActivity;
import com.ixtatia.partscan.android.activity.StartActivity;
import com.ixtatia.partscan.android.di.module.ApplicationModule;
import com.ixtatia.partscan.backend.BackendServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Market selection through LocaleOverviewActivity and LocaleListActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LocaleJobsTest {

    /**
     * Makes sure the shared backend is running before any test in the class.
     */
    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    @Before
    public void enableClicks() throws Exception {
        TestSupport.enableClicks();
    }

    /** The unlocked app's start screen leads on to the market selection. */
    private static LocaleOverviewActivity showOverview() {
        // Prepares the camera state and the start screen through StartJobsTest's helpers, then
        // taps btnStart and expects the overview as the next activity.
        StartJobsTest.cameraReady();
        StartActivity start = StartJobsTest.showLogin();
        TestSupport.click(start.findViewById(R.id.btnStart));
        return TestSupport.launchNext(start, LocaleOverviewActivity.class).get();
    }

    /** The texts of the list's rows as shown. */
    private static List<String> rows(LocaleListActivity list) {
        RecyclerView recyclerView = list.findViewById(R.id.rvLocale);
        List<String> rows = new ArrayList<>();
        // The isShown check makes a hidden list yield no rows, so waiting for rows cannot pass
        // while the list is not visible.
        for (int i = 0; recyclerView.isShown() && i < recyclerView.getChildCount(); i++) {
            TextView text = recyclerView.getChildAt(i).findViewById(R.id.tvLocale);
            // The no-result row has no tvLocale, so its error_text is read instead; a row with
            // neither would throw a NullPointerException.
            text = text != null ? text : recyclerView.getChildAt(i).findViewById(R.id.error_text);
            rows.add(text.getText().toString());
        }
        return rows;
    }

    private static void waitForRows(LocaleListActivity list, String... expected) {
        // List equality compares in order, so both the content and the order of the rows must
        // match.
        TestSupport.waitFor(() -> rows(list).equals(List.of(expected)));
    }

    @Test
    public void j4ChosenCountryIsStoredAndMainScreenOpens() throws Exception {
        TestSupport.activate("RECALL-A-SECRET", false);
        LocaleOverviewActivity overview = showOverview();
        // Next stays disabled until a country has been chosen.
        assertFalse(overview.findViewById(R.id.btnNext).isEnabled());
        TestSupport.click(overview.findViewById(R.id.llSelectedLocale));
        LocaleListActivity list = TestSupport.launchNext(overview, LocaleListActivity.class).get();
        waitForRows(list, "Germany", "Austria", "Switzerland", "Netherlands");

        ((EditText) list.findViewById(R.id.search_edittext)).setText("LAND");
        waitForRows(list, "Switzerland", "Netherlands");
        ((RecyclerView) list.findViewById(R.id.rvLocale)).getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        // The list finishes with its choice as a result, and the overview shows the choice once
        // that result is handed back.
        TestSupport.returnResult(list, overview);
        assertEquals("Netherlands", ((TextView) overview.findViewById(R.id.tvLocale)).getText().toString());

        TestSupport.click(overview.findViewById(R.id.btnNext));
        // Next stores the chosen country and clears the recall's market selection flag before
        // opening the main screen.
        assertEquals("loc-nl", TestSupport.prefs().getSelectedCountry().getId());
        assertFalse(TestSupport.prefs().getActiveRecall().getMarketSelectionRequired());
        StartJobsTest.assertStarted(overview, MainActivity.class);
    }

    @Test
    public void searchIgnoresCaseAndShowsEmptyRowUntilCleared() throws Exception {
        TestSupport.activate("RECALL-B-SECRET", false);
        LocaleListActivity list = Robolectric.buildActivity(LocaleListActivity.class).setup().get();
        waitForRows(list, "Germany", "Austria", "Switzerland", "Netherlands");
        EditText search = list.findViewById(R.id.search_edittext);
        View clear = list.findViewById(R.id.clear_search);

        // The part of the filter that runs on a worker thread leaves the shown list alone; only its
        // result, published on the main thread, changes it.
        RecyclerView recyclerView = list.findViewById(R.id.rvLocale);
        // Runs the filter's background step by reflection, as the worker thread would, with a
        // query that matches one country; the adapter count must stay at four.
        ReflectionHelpers.callInstanceMethod(((Filterable) recyclerView.getAdapter()).getFilter(), "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, "gERm"));
        assertEquals(4, recyclerView.getAdapter().getItemCount());

        search.setText("gERm");
        waitForRows(list, "Germany");
        // A query with no match leaves a single no-result row, which uses the row_locale_empty
        // layout.
        search.setText("Germanyx");
        waitForRows(list, list.getString(R.string.localeNoResult));
        assertEquals(R.layout.row_locale_empty, recyclerView.getAdapter().getItemViewType(0));
        assertTrue(clear.isShown());

        // Clearing empties the search text, hides the clear button and brings back the full list.
        TestSupport.click(list.findViewById(R.id.clear_search));
        waitForRows(list, "Germany", "Austria", "Switzerland", "Netherlands");
        assertEquals("", search.getText().toString());
        assertFalse(clear.isShown());
    }

    @Test
    public void listErrorsOfferRetryOrSwitchOfRecall() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the no-network step.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A backend of this test's own, so that it can go away and come back on its port.
        BackendServer backend = BackendServer.start(0);
        // The greedy pattern removes everything through the last colon, so a root URL ending in
        // :8080 gives port 8080, and the later restart can take the same port.
        int port = Integer.parseInt(backend.getRootUrl().replaceAll(".*:", ""));
        // The app is pointed at this server, which is then stopped, so its requests fail until the
        // server is started again.
        System.setProperty(ApplicationModule.BACKEND_URL_PROPERTY, backend.getRootUrl());
        backend.stop();
        try {
            TestSupport.activate("RECALL-B-SECRET", false);
            // 408: no network; the retry layout.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            LocaleListActivity list = Robolectric.buildActivity(LocaleListActivity.class).setup().get();
            TestSupport.waitFor(() -> list.findViewById(R.id.errorLayout).isShown());
            // No dialog: a missing network shows the inline retry layout instead.
            assertNull(StartJobsTest.hintDialog(list));

            // Retry with the network back but the server still away (502): the generic dialog.
            shadowOf(connectivity).setActiveNetworkInfo(online);
            TestSupport.click(list.findViewById(R.id.retryBtn));
            TestSupport.waitFor(() -> StartJobsTest.hintDialog(list) != null);
            // The retry layout is hidden once the dialog is up.
            assertFalse(list.findViewById(R.id.errorLayout).isShown());
            assertEquals(list.getString(R.string.error_unknown), StartJobsTest.dialogMessage(list));

            // Its Retry fetches again, now from the server that is back.
            backend = BackendServer.start(port);
            StartJobsTest.clickDialogButton(list);
            waitForRows(list, "Germany", "Austria", "Switzerland", "Netherlands");

            // 600: the server's message; its button ends the recall session.
            TestSupport.prefs().saveAuthQrCodeSecret("RECALL-D-SECRET");
            LocaleListActivity inactive = Robolectric.buildActivity(LocaleListActivity.class).setup().get();
            TestSupport.waitFor(() -> StartJobsTest.hintDialog(inactive) != null);
            assertEquals("This recall is not active in any market. Please switch to another recall.",
                    StartJobsTest.dialogMessage(inactive));
            StartJobsTest.clickDialogButton(inactive);
            // The dialog button clears both the active recall and the stored secret, then returns
            // to StartActivity asking it to show the login.
            assertNull(TestSupport.prefs().getActiveRecall());
            assertEquals("", TestSupport.prefs().getAuthQRCodeSecret());
            Intent next = shadowOf(inactive).getNextStartedActivity();
            assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra(StartActivity.EXTRA_SHOW_LOGIN, false));
        } finally {
            // Stops whichever backend this test started last and points the app back at the shared
            // backend, so later tests see the usual server.
            backend.stop();
            System.setProperty(ApplicationModule.BACKEND_URL_PROPERTY, TestSupport.backend().getRootUrl());
        }
    }
}
