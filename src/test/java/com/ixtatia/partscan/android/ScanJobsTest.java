/*
 * Drives ScanActivity through Robolectric's ShadowCamera, feeding preview frames until a scan
 * finishes. Frames are drawn as upright greyscale pictures, zxing barcodes or text painted on a
 * Canvas, and turned into NV21 in the orientation of the back camera registered before each test.
 * Each finished scan hands its result to MainActivity, which starts EditActivity; OK there passes
 * the value on, and the tests read it from the screen and from the cached replacement in prefs,
 * with its enter type. The back helpers move each result on by hand and fetch the next started
 * screen, so every step runs in the order the app expects. Native graphics mode gives the bitmaps
 * real pixels for drawing and reading.
 */
package com.ixtatia.partscan.android;

import static com.ixtatia.partscan.android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ixtatia.partscan.android.activity.EditActivity;
import com.ixtatia.partscan.android.activity.MainActivity;
import com.ixtatia.partscan.android.activity.ScanActivity;
import com.ixtatia.partscan.android.model.business.PartDetails;
import com.ixtatia.partscan.android.model.business.Replacement;
import com.ixtatia.partscan.android.model.network.EnterType;
import com.ixtatia.partscan.android.model.network.Recall;
import com.ixtatia.partscan.android.utils.AndroidUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;

/**
 * VIN and component serials scanned from camera frames (ShadowCamera fed with NV21
 * frames of zxing barcodes and of printed text for the OCR) or typed, verified on EditActivity and
 * set on MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowJpegYuvImage.class)
public class ScanJobsTest {

    @BeforeClass
    public static void startBackend() {
        // Touches the backend once before any test, so it is running before the first recall is
        // activated.
        TestSupport.backend();
    }

    @Before
    public void backCamera() throws Exception {
        // Camera permission is granted before each test, so the scan buttons open ScanActivity
        // without onboarding.
        TestSupport.enableClicks();
        TestSupport.grantCamera();
        // A back camera mounted as on phones: its frames must be turned by 90 degrees for portrait.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // Registered as camera 0 before each test, so ScanActivity finds this back camera with its
        // 90-degree mounting when it opens one.
        ShadowCamera.addCameraInfo(0, info);
    }

    @Test
    public void vinScannedAsBarcodeIsCheckedAtServerAndSet() throws Exception {
        TestSupport.activate("RECALL-A-SECRET", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tap asserts the button is shown and enabled before clicking and then drains the main
        // looper.
        tap(main.findViewById(R.id.btnScanVin));
        // The controller is kept rather than only the activity, so back can pause, stop and
        // destroy the scan screen later.
        ActivityController<ScanActivity> scan = TestSupport.launchNext(main, ScanActivity.class);
        ShadowCamera camera = startCamera(scan.get());
        // A barcode that is no valid VIN (unknown manufacturer) does not count.
        camera.invokePreviewCallback(barcodeFrame(scan.get(), "1HG2050421A000002", BarcodeFormat.CODE_39));
        // Code 39 VIN labels often carry one extra character; the decoder drops it.
        TestSupport.scanUntilFinished(scan.get(), camera, barcodeFrame(scan.get(), "IWDD2050421A000002", BarcodeFormat.CODE_39));
        // The scan screen is destroyed before its result reaches MainActivity, which then starts
        // EditActivity.
        EditActivity edit = back(scan, main, EditActivity.class);
        // The decoded VIN pre-fills EditActivity for the user to check.
        assertEquals("WDD2050421A000002", text(edit.findViewById(R.id.etValue)));

        tap(edit.findViewById(R.id.btnEditOk));
        // OK finishes only after the server check, so the test waits for it before handing the
        // result on.
        TestSupport.waitFor(edit::isFinishing);
        back(edit, main);
        assertEquals("WDD2050421A000002", text(main.findViewById(R.id.tvValueVin)));
        // A scanned value is recorded as an AUTO entry.
        assertEquals(EnterType.AUTO, TestSupport.prefs().getCachedReplacement().getEnterTypeVin());
    }

    @Test
    public void vinReadByOcrIsSet() throws Exception {
        TestSupport.activate("RECALL-B-SECRET", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.btnScanVin));
        ActivityController<ScanActivity> scan = TestSupport.launchNext(main, ScanActivity.class);
        ShadowCamera camera = startCamera(scan.get());
        // The text frame is repeated until the OCR reads a VIN and the scan finishes.
        TestSupport.scanUntilFinished(scan.get(), camera, textFrame(scan.get(), "WDB9066331S000201"));
        EditActivity edit = back(scan, main, EditActivity.class);
        assertEquals("WDB9066331S000201", text(edit.findViewById(R.id.etValue)));

        tap(edit.findViewById(R.id.btnEditOk));
        back(edit, main);
        assertEquals("WDB9066331S000201", text(main.findViewById(R.id.tvValueVin)));
    }

    @Test
    public void componentSerialScannedAsBarcodeIsStoredOnItsRow() throws Exception {
        Recall recall = TestSupport.activate("RECALL-A-SECRET", true);
        // The stored form already has a VIN, so the rows' scan and edit buttons are enabled when
        // MainActivity opens.
        MainActivity main = mainWithVin(recall, "WDD2050421A000001");
        // row expands row 1 first, since its buttons are only shown once the body is open.
        tap(row(main, 1).findViewById(R.id.btnCoScanOldComponent));
        ActivityController<ScanActivity> scan = TestSupport.launchNext(main, ScanActivity.class);
        ShadowCamera camera = startCamera(scan.get());
        // 16 characters, a car length of part 102.
        TestSupport.scanUntilFinished(scan.get(), camera, barcodeFrame(scan.get(), "KE1234567890ABCD", BarcodeFormat.CODE_128));
        EditActivity edit = back(scan, main, EditActivity.class);
        // The headline names the part and the field being scanned.
        assertEquals("Steering wheel airbag - Old part number", text(edit.findViewById(R.id.tvHeadline)));

        tap(edit.findViewById(R.id.btnEditOk));
        back(edit, main);
        // The stored value and its AUTO enter type are read from the cached replacement in prefs,
        // not only from the screen.
        PartDetails stored = TestSupport.prefs().getCachedReplacement().getPartDetail(1);
        assertEquals("KE1234567890ABCD", stored.getOldSerial());
        assertEquals(EnterType.AUTO, stored.getEnterTypeOldComponent());
        assertEquals("KE1234567890ABCD", text(row(main, 1).findViewById(R.id.tvValueOldComponent)));

        // The row's edit button opens the serial; a corrected serial counts as typed.
        tap(row(main, 1).findViewById(R.id.ibEditOldComponent));
        edit = TestSupport.launchNext(main, EditActivity.class).get();
        // The edit button opens the stored serial, ready for correction.
        assertEquals("KE1234567890ABCD", text(edit.findViewById(R.id.etValue)));
        type(edit, "KE1234567890ABCE");
        tap(edit.findViewById(R.id.btnEditOk));
        back(edit, main);
        stored = TestSupport.prefs().getCachedReplacement().getPartDetail(1);
        assertEquals("KE1234567890ABCE", stored.getOldSerial());
        // The corrected value replaces the scanned one and is now recorded as MANUAL.
        assertEquals(EnterType.MANUAL, stored.getEnterTypeOldComponent());
    }

    @Test
    public void serialScanTakesOnlyBarcodesOfAnAcceptedLength() throws Exception {
        // Recall A accepts 14 and 16 (car) and 10, 12 and 18 (van).
        Recall recall = TestSupport.activate("RECALL-A-SECRET", true);
        MainActivity main = mainWithVin(recall, "WDD2050421A000001");
        tap(row(main, 0).findViewById(R.id.btnScanNewComponent));
        ActivityController<ScanActivity> scan = TestSupport.launchNext(main, ScanActivity.class);
        ShadowCamera camera = startCamera(scan.get());
        // 13 characters is no length of this part, and the VIN on the same frame is no serial
        // either, so nothing is taken from this frame.
        camera.invokePreviewCallback(barcodeFrame(scan.get(), "1234567890123", BarcodeFormat.CODE_128,
                "WDD2050421A000001", BarcodeFormat.CODE_39));
        // The van length 12 is taken, the length 13 beside it is not.
        TestSupport.scanUntilFinished(scan.get(), camera, barcodeFrame(scan.get(), "1234567890123", BarcodeFormat.CODE_128,
                "A20590047120", BarcodeFormat.CODE_128));
        EditActivity edit = back(scan, main, EditActivity.class);
        // The 12-character code wins over the 13-character one on the same frame.
        assertEquals("A20590047120", text(edit.findViewById(R.id.etValue)));
    }

    @Test
    public void skipScanAgainAndEditButtonsLeadToTyping() throws Exception {
        TestSupport.activate("RECALL-B-SECRET", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.btnScanVin));
        ScanActivity scan = TestSupport.launchNext(main, ScanActivity.class).get();
        // Skip leaves the scan screen without a value, and MainActivity then starts EditActivity.
        tap(scan.findViewById(R.id.btnSkip));
        EditActivity edit = back(scan, main, EditActivity.class);
        // Nothing was scanned, so the field starts empty.
        assertEquals("", text(edit.findViewById(R.id.etValue)));
        // Scan again returns to MainActivity, which starts a new ScanActivity.
        tap(edit.findViewById(R.id.btnEditScanAgain));
        scan = back(edit, main, ScanActivity.class);
        tap(scan.findViewById(R.id.btnSkip));
        edit = back(scan, main, EditActivity.class);
        type(edit, "WDB9066331S000202");
        tap(edit.findViewById(R.id.btnEditOk));
        back(edit, main);
        assertEquals("WDB9066331S000202", text(main.findViewById(R.id.tvValueVin)));
        // A typed VIN is recorded as MANUAL.
        assertEquals(EnterType.MANUAL, TestSupport.prefs().getCachedReplacement().getEnterTypeVin());

        tap(main.findViewById(R.id.ibEditVin));
        edit = TestSupport.launchNext(main, EditActivity.class).get();
        // The edit button opens EditActivity with the current VIN already filled in.
        assertEquals("WDB9066331S000202", text(edit.findViewById(R.id.etValue)));

        tap(row(main, 0).findViewById(R.id.btnScanNewComponent));
        scan = TestSupport.launchNext(main, ScanActivity.class).get();
        tap(scan.findViewById(R.id.btnSkip));
        edit = back(scan, main, EditActivity.class);
        // Skip from the part scan keeps the headline of row 0's new part.
        assertEquals("Seat belt tensioner - New part number", text(edit.findViewById(R.id.tvHeadline)));
        tap(edit.findViewById(R.id.btnEditScanAgain));
        scan = back(edit, main, ScanActivity.class);
        tap(scan.findViewById(R.id.btnSkip));
        edit = back(scan, main, EditActivity.class);
        type(edit, "GS9876543210");
        tap(edit.findViewById(R.id.btnEditOk));
        back(edit, main);
        PartDetails stored = TestSupport.prefs().getCachedReplacement().getPartDetail(0);
        assertEquals("GS9876543210", stored.getNewSerial());
        // The typed serial is stored on row 0 and recorded as MANUAL.
        assertEquals(EnterType.MANUAL, stored.getEnterTypeNewComponent());

        tap(row(main, 0).findViewById(R.id.ibEditNewComponent));
        edit = TestSupport.launchNext(main, EditActivity.class).get();
        assertEquals("GS9876543210", text(edit.findViewById(R.id.etValue)));
    }

    @Test
    public void serverRejectionsOfTheVinShowTheirMessageAndAllowRetry() throws Exception {
        Recall recall = TestSupport.activate("RECALL-A-SECRET", true);
        // A replacement is posted for this VIN first, so the backend refuses it as already sent.
        sendReplacement(recall, "W1K2130041A000104");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.ibEditVin));
        EditActivity edit = TestSupport.launchNext(main, EditActivity.class).get();

        // Each rejection keeps EditActivity open, so the same screen is used for every attempt.
        assertEquals("The vehicle WDD2050421A999999 is not affected by this recall.",
                rejection(edit, "WDD2050421A999999"));
        assertEquals("A replacement has already been sent for the vehicle W1K2130041A000104.",
                rejection(edit, "W1K2130041A000104"));
        // Any other code (here 605, a secret the server no longer knows) gets the generic message.
        TestSupport.prefs().saveAuthQrCodeSecret("RECALL-X-SECRET");
        // Under a key the backend rejects, the answer is neither of the known refusals and the
        // generic error text is shown.
        assertEquals(main.getString(R.string.error_unknown), rejection(edit, "WDD2050421A000003"));

        // Restored so the last OK passes the check and the VIN reaches MainActivity.
        TestSupport.prefs().saveAuthQrCodeSecret("RECALL-A-SECRET");
        tap(edit.findViewById(R.id.btnEditOk));
        TestSupport.waitFor(edit::isFinishing);
        back(edit, main);
        assertEquals("WDD2050421A000003", text(main.findViewById(R.id.tvValueVin)));
    }

    @Test
    public void scanGoesOnAfterPauseAndFreesCameraWhileStopped() throws Exception {
        TestSupport.activate("RECALL-B-SECRET", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.btnScanVin));
        ActivityController<ScanActivity> scan = TestSupport.launchNext(main, ScanActivity.class);
        ShadowCamera camera = startCamera(scan.get());
        // Another screen on top: the camera is free for others; back, the surface returns.
        scan.pause().stop();
        // Stopping the screen releases the camera.
        assertTrue(camera.isReleased());
        // After restart the surface must be announced again before a camera opens; the released
        // shadow is replaced by a freshly fetched one.
        scan.restart().resume();
        camera = startCamera(scan.get());
        // A dialog over the screen only pauses it; decoding goes on once it is back.
        scan.pause().resume();
        TestSupport.scanUntilFinished(scan.get(), camera, barcodeFrame(scan.get(), "WDB9066331S000201", BarcodeFormat.CODE_39));
        // The decoded VIN comes back in the result intent under KEY_RESULT.
        assertEquals("WDB9066331S000201", shadowOf(scan.get()).getResultIntent().getStringExtra(ScanActivity.KEY_RESULT));
    }

    @Test
    public void brightnessIsAddedBeforeContrast() {
        Bitmap light = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // One light-grey pixel is enough; its 230 leaves less than 40 of headroom below 255.
        light.setPixel(0, 0, Color.rgb(230, 230, 230));
        // 230 + 40 is clamped to 255; contrast 0 keeps it.
        assertEquals(Color.rgb(255, 255, 255), new AndroidUtils().adjustedContrastAndBrightness(light, 0, 40).getPixel(0, 0));
    }

    /** Types the VIN, taps OK and returns the error shown once the server has answered. */
    private static String rejection(EditActivity edit, String vin) {
        type(edit, vin);
        tap(edit.findViewById(R.id.btnEditOk));
        // The error view shows only once the server has answered; waitFor polls for it.
        TestSupport.waitFor(() -> edit.findViewById(R.id.tvErrorValue).isShown());
        // A rejection keeps EditActivity open with OK still shown, so the user can retry.
        assertFalse(edit.isFinishing());
        assertTrue(edit.findViewById(R.id.btnEditOk).isShown());
        return text(edit.findViewById(R.id.tvErrorValue));
    }

    private static MainActivity mainWithVin(Recall recall, String vin) {
        // Sized to the recall's parts so the cached form fits them and is used as it is.
        Replacement replacement = new Replacement(recall.getPartDetails().size());
        replacement.setVin(vin);
        // Saved before MainActivity is built, so the new activity starts with this form.
        TestSupport.prefs().saveReplacementToSharedPreferences(replacement);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The row of the given part, expanded by a tap on its header. */
    private static View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.rvRecalledParts);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Tapping an open header would collapse it again, so the tap only happens when the body is
        // hidden; 300 ms lets it open.
        if (!row.findViewById(R.id.llCollapsableParts).isShown()) {
            tap(row.findViewById(R.id.rlHeaderParts));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        return row;
    }

    private static void tap(View view) {
        // performClick runs the click listener even on a disabled view, so this check keeps the
        // test from tapping what a user could not.
        assertTrue(view + " must be shown and enabled", view.isShown() && view.isEnabled());
        view.performClick();
        // Drains every pending task on the main looper, including any activity start the tap
        // triggers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, String value) {
        ((TextView) activity.findViewById(R.id.etValue)).setText(value);
    }

    /** The finished activity hands its result back to main, which may start the next one. */
    private static void back(Activity finished, MainActivity main) {
        // Only a finishing activity has a result to hand back.
        assertTrue(finished.isFinishing());
        TestSupport.returnResult(finished, main);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T back(Activity finished, MainActivity main, Class<T> next) {
        back(finished, main);
        // launchNext takes the activity MainActivity started in reaction to the result.
        return TestSupport.launchNext(main, next).get();
    }

    /** The finished scan screen is closed as the system does it, which ends its decoding. */
    private static <T extends Activity> T back(ActivityController<ScanActivity> finished, MainActivity main, Class<T> next) {
        // Pause, stop and destroy run in the order the system uses when a screen closes.
        return back(finished.pause().stop().destroy().get(), main, next);
    }

    /** The surface appears, as for the app's SurfaceView; the app opens the camera then. */
    private static ShadowCamera startCamera(ScanActivity scan) {
        // The fake holder announces a surface with the preview's own size, as when the SurfaceView
        // is laid out.
        SurfaceView preview = scan.findViewById(R.id.cameraPreview);
        shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBX_8888,
                preview.getWidth(), preview.getHeight());
        // The activity keeps its camera in the private field mCamera, so it is read by reflection
        // to get its shadow.
        return shadowOf((Camera) ReflectionHelpers.getField(scan, "mCamera"));
    }

    /** A frame showing the given barcodes (value, format, ...) one above the other. */
    private static byte[] barcodeFrame(ScanActivity scan, Object... barcodes) throws Exception {
        // The preview size the activity chose; frames must match it exactly.
        Camera.Size size = scan.getCameraParameters().getPreviewSize();
        // Upright (portrait) picture: as wide as the sensor frame is high.
        int width = size.height;
        int height = size.width;
        // One luma byte per pixel, filled with 255 for a white background.
        byte[] upright = new byte[width * height];
        Arrays.fill(upright, (byte) 255);
        for (int i = 0; i < barcodes.length; i += 2) {
            // 40 pixels narrower than the picture, leaving a 20-pixel margin on each side, and 60
            // rows high.
            BitMatrix matrix = new MultiFormatWriter().encode((String) barcodes[i], (BarcodeFormat) barcodes[i + 1],
                    width - 40, 60);
            // One barcode is centred vertically; of two, the first sits 80 pixels above the centre
            // and the second 80 below; with a height of 640, the tops would be 210 and 370.
            int top = height / 2 - 30 + (barcodes.length == 2 ? 0 : i == 0 ? -80 : 80);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    if (matrix.get(x, y)) {
                        // The picture is row-major, so row top + y starts at (top + y) * width,
                        // shifted 20 for the left margin.
                        upright[(top + y) * width + 20 + x] = 0;
                    }
                }
            }
        }
        // Turned into the sensor's orientation so the app has to rotate it back, as with real
        // frames.
        return toSensorFrame(upright, width, height);
    }

    /** A frame of the given text printed across the middle, where the app reads it by OCR. */
    private static byte[] textFrame(ScanActivity scan, String text) {
        // Same upright size as barcodeFrame: the preview's height across, its width down.
        Camera.Size size = scan.getCameraParameters().getPreviewSize();
        int width = size.height;
        int height = size.width;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(36);
        paint.setTextAlign(Paint.Align.CENTER);
        // Centred horizontally, with the baseline 13 pixels below the middle, so 36-pixel text
        // sits about the middle row.
        canvas.drawText(text, width / 2f, height / 2f + 13, paint);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] upright = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Luma with the weights 299, 587 and 114 per thousand, so white gives 255 and black 0.
            upright[i] = (byte) ((Color.red(pixels[i]) * 299 + Color.green(pixels[i]) * 587 + Color.blue(pixels[i]) * 114) / 1000);
        }
        return toSensorFrame(upright, width, height);
    }

    /** NV21 as the sensor delivers it: the upright picture turned back by 90 degrees, grey chroma. */
    private static byte[] toSensorFrame(byte[] upright, int width, int height) {
        // The sensor frame is height x width; sensor (x, y) shows upright (width - 1 - y, x).
        byte[] nv21 = new byte[width * height * 3 / 2];
        // NV21 holds width * height luma bytes, then half as many interleaved chroma bytes; 128 is
        // neutral chroma, so the frame stays grey.
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        for (int y = 0; y < width; y++) {
            for (int x = 0; x < height; x++) {
                // With an upright picture 480 wide and 640 high, sensor rows are 640 long and
                // there are 480 of them, and sensor (0, 0) takes upright (479, 0), the top-right
                // pixel; a 90-degree clockwise turn gives the upright picture back.
                nv21[y * height + x] = upright[x * width + (width - 1 - y)];
            }
        }
        return nv21;
    }

    /** Posts a replacement for the VIN, as a workshop did before, so the server refuses it again (617). */
    private static void sendReplacement(Recall recall, String vin) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestSupport.backend().getRootUrl()
                + "/partscan/api/v3/replacement").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Basic authorisation of the activation value and language tag joined by a colon,
        // Base64-encoded.
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString("RECALL-A-SECRET:en-US".getBytes(StandardCharsets.UTF_8)));
        // The session token of the activated recall.
        connection.setRequestProperty("Token", recall.getSessionToken());
        try (OutputStream out = connection.getOutputStream()) {
            // Only part 101, with a 14-character car serial, so the body is a valid replacement.
            out.write(("{\"recallId\":\"" + recall.getRecallId() + "\",\"vin\":\"" + vin
                    + "\",\"parts\":[{\"id\":101,\"newSerialNumber\":\"A2059004712002\"}]}").getBytes(StandardCharsets.UTF_8));
        }
        // 200 means the backend stored it, so a later check of this VIN is refused as already
        // sent.
        assertEquals(200, connection.getResponseCode());
    }
}
