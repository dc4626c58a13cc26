/*
 * Robolectric tests that drive MainActivity through its user-visible jobs against the backend
 * TestSupport provides. The jobs are camera onboarding before the first scan, entering a VIN and
 * part serials through ScanActivity and EditActivity, validation errors and the confirm dialog
 * before a replacement is posted, a server rejection that keeps the form, switching the recall
 * back to StartActivity, and a German locale that refreshes recall names. Each test first
 * activates a recall through TestSupport, then builds MainActivity. Between steps the main looper
 * is run so posted work and started activities settle. Typed values always travel from
 * EditActivity back to MainActivity as an activity result handed over by TestSupport.returnResult.
 */
package com.ixtatia.partscan.android;

import static com.ixtatia.partscan.android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtatia.partscan.android.activity.CameraOnboardingActivity;
import com.ixtatia.partscan.android.adapter.PartsAdapter;
import com.ixtatia.partscan.android.activity.EditActivity;
import com.ixtatia.partscan.android.activity.MainActivity;
import com.ixtatia.partscan.android.activity.ScanActivity;
import com.ixtatia.partscan.android.activity.StartActivity;
import com.ixtatia.partscan.android.fragment.HintDialogFragment;
import com.ixtatia.partscan.android.fragment.ReplacementDialogFragment;
import com.ixtatia.partscan.android.model.business.Replacement;
import com.ixtatia.partscan.android.model.network.Recall;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

/**
 * MainActivity as the app starts it: the main screen, sending a
 * replacement (and its server error), switching the recall and the recall refresh after a
 * language change. Values are typed through EditActivity as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainJobsTest {

    /**
     * Touches the backend once before any test of the class, so it is up before the first
     * MainActivity loads its recall.
     */
    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    /**
     * Runs before every test, since all of them tap views through performClick or the TestSupport
     * click helpers.
     */
    @Before
    public void enableClicks() throws Exception {
        TestSupport.enableClicks();
    }

    private static void idle() {
        // Advances virtual time by 100 ms, running posted tasks and any delayed ones due within
        // that span; the collapse check in mainScreenTakesEntriesAndKeepsThemOverRestart needs a
        // longer 500 ms wait instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(MainActivity main, int position, int id) {
        RecyclerView rv = main.findViewById(R.id.rvRecalledParts);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // only ask for positions that fit on the configured 360 x 640 dp screen.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Opens EditActivity through the given edit button, types the value and hands the OK result back. */
    private static void type(MainActivity main, View editButton, String value) {
        // The tap only makes MainActivity start EditActivity; idle lets that start happen before
        // typeInto looks for the started activity.
        editButton.performClick();
        idle();
        typeInto(main, main, value);
    }

    /** Types the value into the EditActivity that main started and hands its OK result to receiver. */
    private static void typeInto(MainActivity main, MainActivity receiver, String value) {
        // The intent is taken from main, the activity that started EditActivity, even when the
        // result has to go to another instance.
        EditActivity edit = TestSupport.launchNext(main, EditActivity.class).get();
        ((EditText) edit.findViewById(R.id.etValue)).setText(value);
        edit.findViewById(R.id.btnEditOk).performClick();
        // OK may finish EditActivity only after an asynchronous check, so the result is taken once
        // it is finishing, not right after the tap.
        TestSupport.waitFor(edit::isFinishing);
        // receiver differs from main only when main was recreated while EditActivity was open; the
        // new instance must then apply the value.
        TestSupport.returnResult(edit, receiver);
        idle();
    }

    /** Highlighted buttons (PartScanUtils.setButtonFocusState) have white text. */
    private static boolean focused(View button) {
        // Compares against pure white only, so any other text colour counts as not highlighted.
        return ((Button) button).getCurrentTextColor() == Color.WHITE;
    }

    @Test
    public void scanAsksForCameraPermissionFirst() throws Exception {
        // Camera permission is not granted at this point, which is what sends the first scan tap
        // to onboarding.
        TestSupport.activate("RECALL-B-SECRET", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Without the camera permission the scan button starts CameraOnboardingActivity rather
        // than ScanActivity.
        TestSupport.clickText(main, main.getString(R.string.scanButtonText));
        CameraOnboardingActivity onboarding = TestSupport.launchNext(main, CameraOnboardingActivity.class).get();
        TestSupport.click(onboarding.findViewById(R.id.btnAccept));
        // The permission is granted in the shadow app before the activity hears of it, and the
        // request code is taken from its last request so it matches what the activity asked for.
        TestSupport.grantCamera();
        onboarding.onRequestPermissionsResult(shadowOf(onboarding).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // With the permission granted the onboarding screen closes itself and MainActivity stays
        // underneath.
        assertTrue(onboarding.isFinishing());
        assertFalse(main.isFinishing());

        // A second tap now goes straight to ScanActivity, since the permission is held.
        TestSupport.clickText(main, main.getString(R.string.scanButtonText));
        StartJobsTest.assertStarted(main, ScanActivity.class);
    }

    @Test
    public void mainScreenTakesEntriesAndKeepsThemOverRestart() throws Exception {
        TestSupport.activate("RECALL-B-SECRET", true);
        // Granted up front, so the scan button opens ScanActivity directly and no onboarding
        // screen is involved.
        TestSupport.grantCamera();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        assertEquals("Seat belt tensioner recall", text(main.findViewById(R.id.tvRecallName)));
        assertEquals("RCL-1002", text(main.findViewById(R.id.tvRecallId)));
        assertTrue(main.findViewById(R.id.tvRecallNameLabel).isShown() && main.findViewById(R.id.tvRecallIdLabel).isShown());
        // Recall B has a single part, hence a single row.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rvRecalledParts)).getAdapter().getItemCount());
        // With no VIN yet, send and both inputs of the row are disabled, and scanning the VIN is
        // the highlighted next step.
        assertFalse(main.findViewById(R.id.btnSend).isEnabled());
        assertFalse(row(main, 0, R.id.ibEditNewComponent).isEnabled() || row(main, 0, R.id.btnCoScanOldComponent).isEnabled());
        assertEquals(View.GONE, main.findViewById(R.id.llLastId).getVisibility());
        assertTrue(focused(main.findViewById(R.id.btnScanVin)));

        // The header toggles the collapsible body of the row: the first tap shows it, the second
        // hides it.
        row(main, 0, R.id.rlHeaderParts).performClick();
        idle();
        assertTrue(row(main, 0, R.id.llCollapsableParts).isShown());
        row(main, 0, R.id.rlHeaderParts).performClick();
        // The body is only GONE after a longer wait than idle's 100 ms, so the looper runs for 500
        // ms here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, row(main, 0, R.id.llCollapsableParts).getVisibility());

        // VIN: scan, skip to typing; parts: the row's edit buttons.
        TestSupport.clickText(main, main.getString(R.string.scanButtonText));
        ScanActivity scan = TestSupport.launchNext(main, ScanActivity.class).get();
        // Skip returns from ScanActivity without a value, and MainActivity then starts
        // EditActivity for typing.
        TestSupport.clickText(scan, scan.getString(R.string.skipButtonText));
        TestSupport.returnResult(scan, main);
        typeInto(main, main, "WDB9066331S000299");
        assertEquals("WDB9066331S000299", text(main.findViewById(R.id.tvValueVin)));
        // A set VIN enables the row's inputs and moves the highlight from the VIN scan to the
        // row's new-part scan; send stays off because no new part number exists yet.
        assertTrue(row(main, 0, R.id.ibEditNewComponent).isEnabled() && row(main, 0, R.id.btnCoScanOldComponent).isEnabled());
        assertFalse(focused(main.findViewById(R.id.btnScanVin)));
        assertTrue(focused(row(main, 0, R.id.btnScanNewComponent)));
        assertFalse(main.findViewById(R.id.btnSend).isEnabled());

        // The screen is recreated (e.g. turned) while the old serial is typed.
        row(main, 0, R.id.ibEditOldComponent).performClick();
        // EditActivity for the old serial is now open on top of the first instance when the
        // controller recreates MainActivity.
        idle();
        MainActivity turned = controller.recreate().get();
        // The result goes to the recreated instance, which must still know that the old serial of
        // row 0 was being edited.
        typeInto(main, turned, "GS0000000001");
        // From here on only the recreated instance is used; the first one no longer receives
        // results.
        main = turned;
        type(main, row(main, 0, R.id.ibEditNewComponent), "GS1111111111");
        assertEquals("GS0000000001", text(row(main, 0, R.id.tvValueOldComponent)));
        assertEquals("GS1111111111", text(row(main, 0, R.id.tvValueNewComponent)));
        // VIN plus one new serial enable send and make it the highlighted button, and neither row
        // button stays highlighted.
        assertTrue(main.findViewById(R.id.btnSend).isEnabled() && focused(main.findViewById(R.id.btnSend)));
        assertFalse(focused(row(main, 0, R.id.btnScanNewComponent)) || focused(row(main, 0, R.id.btnCoScanOldComponent)));

        // The controller's instance is fully destroyed, so the values shown by the next instance
        // must come from storage that outlives the activity.
        controller.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("WDB9066331S000299", text(again.findViewById(R.id.tvValueVin)));
        assertEquals("GS1111111111", text(row(again, 0, R.id.tvValueNewComponent)));

        // A cached form that does not fit the recall's parts is reset to them.
        TestSupport.activate("RECALL-A-SECRET", true);
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(2, ((RecyclerView) other.findViewById(R.id.rvRecalledParts)).getAdapter().getItemCount());
        assertFalse(other.findViewById(R.id.tvValueVin).isEnabled());
    }

    @Test
    public void partRowsWithoutStateTakeHeaderTapAndFormSerializes() throws Exception {
        // activate returns the recall, whose part details feed the adapter below.
        Recall recall = TestSupport.activate("RECALL-A-SECRET", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A form with no row state, as a new Replacement starts: its rows bind and take a header tap.
        ((RecyclerView) main.findViewById(R.id.rvRecalledParts)).setAdapter(
                new PartsAdapter(main, new ArrayList<>(recall.getPartDetails()), new Replacement(), main));
        idle();
        row(main, 0, R.id.rlHeaderParts).performClick();
        idle();

        // A form with its rows can be passed on as a Serializable.
        Replacement form = new Replacement(recall.getPartDetails().size());
        form.getPartListState().get(1).setErrorNew("missing");
        // writeObject throws NotSerializableException if anything reachable from the form is not
        // Serializable, which would fail the test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(form);
    }

    @Test
    public void sendShowsErrorsThenPostsConfirmedReplacement() throws Exception {
        TestSupport.activate("RECALL-B-SECRET", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // 16 characters, one short of a VIN's 17.
        type(main, main.findViewById(R.id.ibEditVin), "WDB9066331S00029");
        // Four characters, where recall B's part accepts 12 or 15 according to the message
        // asserted below.
        type(main, row(main, 0, R.id.ibEditNewComponent), "GS11");
        // The tap validates the form and shows the errors next to the VIN, on the row and in the
        // row's header instead of opening the confirm dialog.
        main.findViewById(R.id.btnSend).performClick();
        idle();
        assertEquals(main.getString(R.string.vinValidationErrorLength), text(main.findViewById(R.id.tvErrorVin)));
        assertEquals("Invalid length. Accepted lengths: 12 or 15.", text(row(main, 0, R.id.tvErrorNewComponent)));
        assertTrue(row(main, 0, R.id.tvHeaderErrorParts).isShown());

        // 17 characters and a 12-character serial, both accepted, so the same tap now clears the
        // errors and asks for confirmation.
        type(main, main.findViewById(R.id.ibEditVin), "WDB9066331S000298");
        type(main, row(main, 0, R.id.ibEditNewComponent), "GS2222222222");
        main.findViewById(R.id.btnSend).performClick();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.tvErrorVin).getVisibility());
        assertEquals(View.GONE, row(main, 0, R.id.tvErrorNewComponent).getVisibility());
        // A valid send does not post yet: ReplacementDialogFragment lists the VIN and each new
        // part for the user to confirm.
        ReplacementDialogFragment dialog = (ReplacementDialogFragment) main.getSupportFragmentManager().findFragmentByTag(ReplacementDialogFragment.TAG);
        View view = dialog.requireView();
        assertEquals("WDB9066331S000298", text(view.findViewById(R.id.tvReplacementVin)));
        RecyclerView parts = view.findViewById(R.id.rvNewParts);
        View part = parts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Seat belt tensioner - New part number", text(part.findViewById(R.id.tvPartHeader)));
        assertEquals("GS2222222222", text(part.findViewById(R.id.tvPartNew)));

        // The count before confirming tells at which index the new body will be stored, whatever
        // earlier tests have already stored on the shared backend.
        int stored = TestSupport.backend().getStoredReplacements().size();
        view.findViewById(R.id.btnReplacementConfirm).performClick();
        // The post finishes asynchronously; the shown id row marks that the answer has arrived.
        TestSupport.waitFor(() -> main.findViewById(R.id.llLastId).isShown());
        String body = TestSupport.backend().getStoredReplacements().get(stored);
        assertTrue(body, body.contains("\"vin\":\"WDB9066331S000298\"") && body.contains("\"newSerialNumber\":\"GS2222222222\""));
        // The expected id is the new count padded to six digits: with 3 stored before, the fourth
        // is R-000004.
        assertEquals(String.format("R-%06d", stored + 1), text(main.findViewById(R.id.tvLastId)));
        // After a successful post the VIN value and send are disabled, as on a form without a VIN.
        assertFalse(main.findViewById(R.id.tvValueVin).isEnabled());
        assertFalse(main.findViewById(R.id.btnSend).isEnabled());
        // A fresh instance still shows the last id, so it is kept beyond the activity.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(String.format("R-%06d", stored + 1), text(again.findViewById(R.id.tvLastId)));
        assertTrue(again.findViewById(R.id.llLastId).isShown());
    }

    @Test
    public void serverErrorIsShownAndEntriesStay() throws Exception {
        TestSupport.activate("RECALL-B-SECRET", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // A VIN the backend rejects for recall B, with the message asserted below.
        type(main, main.findViewById(R.id.ibEditVin), "WDB9066331S000296");
        type(main, row(main, 0, R.id.ibEditNewComponent), "GS3333333333");
        // Counted before sending, so the check at the end proves nothing was stored.
        int stored = TestSupport.backend().getStoredReplacements().size();

        main.findViewById(R.id.btnSend).performClick();
        idle();
        ReplacementDialogFragment dialog = (ReplacementDialogFragment) main.getSupportFragmentManager().findFragmentByTag(ReplacementDialogFragment.TAG);
        // Cancel closes the dialog and nothing is posted.
        dialog.requireView().findViewById(R.id.btnReplacementCancel).performClick();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ReplacementDialogFragment.TAG));

        main.findViewById(R.id.btnSend).performClick();
        idle();
        dialog = (ReplacementDialogFragment) main.getSupportFragmentManager().findFragmentByTag(ReplacementDialogFragment.TAG);
        dialog.requireView().findViewById(R.id.btnReplacementConfirm).performClick();
        // The rejection arrives asynchronously as a HintDialogFragment; the extra idle lets its
        // view be created before it is read.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(HintDialogFragment.TAG) != null);
        idle();
        HintDialogFragment error = (HintDialogFragment) main.getSupportFragmentManager().findFragmentByTag(HintDialogFragment.TAG);
        assertEquals("The vehicle WDB9066331S000296 is not affected by this recall.",
                text(error.requireView().findViewById(R.id.tvMessage)));
        // The confirm dialog is gone, nothing was stored, and the entries and send stay as they
        // were, so the user can correct them and send again.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ReplacementDialogFragment.TAG));
        assertEquals(stored, TestSupport.backend().getStoredReplacements().size());
        assertEquals("WDB9066331S000296", text(main.findViewById(R.id.tvValueVin)));
        assertEquals("GS3333333333", text(row(main, 0, R.id.tvValueNewComponent)));
        assertEquals(View.GONE, main.findViewById(R.id.llLastId).getVisibility());
        assertTrue(main.findViewById(R.id.btnSend).isEnabled());
    }

    @Test
    public void switchRecallReturnsToLoginAndAsksWhenFormHasInput() throws Exception {
        TestSupport.activate("RECALL-B-SECRET", true);
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // With an empty form the switch goes to login at once, without asking.
        TestSupport.clickText(empty, empty.getString(R.string.switchBtnText));
        assertLogin(empty);

        // assertLogin left no active recall, so the recall is activated again for the second case.
        TestSupport.activate("RECALL-B-SECRET", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // A VIN alone is enough input to make the switch ask first.
        type(main, main.findViewById(R.id.ibEditVin), "WDB9066331S000295");
        TestSupport.clickText(main, main.getString(R.string.switchBtnText));
        View ask = main.getSupportFragmentManager().findFragmentByTag(HintDialogFragment.TAG).requireView();
        assertEquals(main.getString(R.string.switchRecallConfirmMessage), text(ask.findViewById(R.id.tvMessage)));
        // The negative answer starts nothing and keeps the active recall.
        ask.findViewById(R.id.btnNegative).performClick();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("RCL-1002", TestSupport.prefs().getActiveRecall().getRecallId());

        TestSupport.clickText(main, main.getString(R.string.switchBtnText));
        ask = main.getSupportFragmentManager().findFragmentByTag(HintDialogFragment.TAG).requireView();
        // The positive button is labelled with the same text as the switch button.
        assertEquals(main.getString(R.string.switchBtnText), text(ask.findViewById(R.id.btnPositive)));
        ask.findViewById(R.id.btnPositive).performClick();
        idle();
        assertLogin(main);
        // Confirming also drops the saved form, which prefs then report as an empty string.
        assertEquals("", TestSupport.prefs().getSavedReplacement());
    }

    private static void assertLogin(MainActivity main) {
        // Reads the intent MainActivity started; it must target StartActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        // The switch clears both the active recall and the stored value behind
        // getAuthQRCodeSecret.
        assertNull(TestSupport.prefs().getActiveRecall());
        assertEquals("", TestSupport.prefs().getAuthQRCodeSecret());
        // StartActivity built from that very intent must show its start button.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        assertTrue(start.findViewById(R.id.btnStart).isShown());
    }

    @Test
    public void languageChangeRefreshesRecallNamesAndKeepsEntries() throws Exception {
        Recall recall = TestSupport.activate("RECALL-A-SECRET", true);
        // Set to false and saved, so the assertion after the refresh shows the flag is kept rather
        // than taken from the reloaded recall.
        recall.setMarketSelectionRequired(false);
        TestSupport.prefs().saveActiveRecall(recall);
        // Two rows to match recall A's two parts, plus a VIN that must survive the refresh.
        Replacement cached = new Replacement(2);
        cached.setVin("WDD2050421A999999");
        TestSupport.prefs().saveReplacementToSharedPreferences(cached);
        TestSupport.grantCamera();
        Locale before = Locale.getDefault();
        // The default locale changes for this test only and is restored in finally, so later tests
        // run with their usual locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            Intent login = new Intent(TestSupport.app(), StartActivity.class).putExtra(StartActivity.EXTRA_SHOW_LOGIN, true);
            StartActivity start = Robolectric.buildActivity(StartActivity.class, login).setup().get();
            TestSupport.clickText(start, start.getString(R.string.startButtonText));
            // Starting under the German locale raises the refresh flag before MainActivity exists.
            assertTrue(TestSupport.prefs().getRecallRefreshRequired());
            MainActivity main = TestSupport.launchNext(start, MainActivity.class).get();
            // MainActivity loads the recall again and clears the flag when done; waitFor polls
            // until then.
            TestSupport.waitFor(() -> !TestSupport.prefs().getRecallRefreshRequired());
            idle();
            // Recall and part names now come in German, on screen and in the saved recall, with
            // the language stored as de and the cached VIN kept.
            assertEquals("Rückruf Airbagmodul", text(main.findViewById(R.id.tvRecallName)));
            assertEquals("Airbag-Steuergerät", text(row(main, 0, R.id.tvHeaderParts)));
            assertEquals("Lenkradairbag", text(row(main, 1, R.id.tvHeaderParts)));
            assertEquals("Rückruf Airbagmodul", TestSupport.prefs().getActiveRecall().getRecallName());
            assertFalse(TestSupport.prefs().getActiveRecall().getMarketSelectionRequired());
            assertEquals("de", TestSupport.prefs().getCurrentLanguage());
            assertEquals("WDD2050421A999999", text(main.findViewById(R.id.tvValueVin)));
        } finally {
            Locale.setDefault(before);
        }
    }
}
