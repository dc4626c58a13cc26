/*
 * Shows the back camera preview in a SurfaceView and returns the first non-empty decoded string to
 * the caller. When surfaceChanged fires, startCamera opens the camera and a ScanActivityHandler is
 * created. That handler asks for single frames through requestPreviewFrame, and onPreviewFrame
 * forwards each frame once. Decoded text comes back through handleDecode, and checkResulted then
 * vibrates, releases the camera and finishes with RESULT_OK. The skip button finishes with
 * RESULT_CANCELED instead. In both cases the result echoes the component position and the part
 * when they were passed in. onPause drops the decode handler, while onStop and onDestroy release
 * the camera.
 */
package com.ixtatia.partscan.android.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.activity.handlers.ScanActivityHandler;
import com.ixtatia.partscan.android.adapter.PartsAdapter;
import com.ixtatia.partscan.android.di.component.AppComponent;
import com.ixtatia.partscan.android.model.ScannedBarcodeType;
import com.ixtatia.partscan.android.model.network.Part;
import com.ixtatia.partscan.android.utils.AndroidUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ScanActivity extends BaseActivity
        implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * On success this key carries the decoded String. On skip it carries the boolean true.
     */
    public static final String KEY_RESULT = "Vin_result";
    /**
     * The two-argument launcher always uses this code, whatever mode it is given. The component
     * launcher uses REQUEST_CODE_SCAN_COMPONENT.
     */
    public static final int REQUEST_CODE_SCAN_VIN = 10;
    public static final int REQUEST_CODE_SCAN_COMPONENT = 13;
    private static final int COUNT_REDUNDANT_RESULTS_TO_SUCCEED = 1;
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    /**
     * Carries the ScannedBarcodeType ordinal, which onCreate maps back with values(), so sender
     * and receiver rely on the same enum order.
     */
    private static final String EXTRA_SCAN_MODE = "BarcodeOnly";

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    @Inject
    AndroidUtils mAndroidUtils;

    @BindView(R.id.cameraPreview)
    SurfaceView mSurfaceView;
    @BindView(R.id.btnSkip)
    Button mBtnSkip;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.vOrientation)
    View mViewLine;

    private Camera mCamera;
    private volatile List<String> mRecognizedStrings = new ArrayList<>();
    /**
     * mPreviewHandler and mPreviewMessage are set together by requestPreviewFrame and used up by
     * the next onPreviewFrame.
     */
    private Handler mPreviewHandler;
    private int mPreviewMessage;
    private SurfaceHolder surfaceHolder;
    /**
     * Set only once the preview is running. It gates stopCamera and requestPreviewFrame, so the
     * camera is released at most once per start.
     */
    private boolean mCameraStarted = false;
    /**
     * Latch that lets only the first accepted result finish the screen.
     */
    boolean mOneTaskReceivedResult = false;
    private ScanActivityHandler mHandler;
    private int mRotation = 0;
    private boolean mScanVinMode;
    /**
     * Used only to log how long the scan took.
     */
    private Long mStartTimeScan = 0L;

    /**
     * No position or part extras are added, so the result later carries position 0 and a null
     * part.
     */
    public static void startActivityForResult(@NonNull AppCompatActivity activity, ScannedBarcodeType scannedBarcodeType) {
        Intent activityIntent = new Intent(activity, ScanActivity.class);
        activityIntent.putExtra(EXTRA_SCAN_MODE, scannedBarcodeType.ordinal());
        activity.startActivityForResult(activityIntent, REQUEST_CODE_SCAN_VIN);
    }

    public static void startActivityForResult(@NonNull AppCompatActivity activity
            , ScannedBarcodeType scannedBarcodeType
            , int componentPosition
            , Part part) {
        Intent activityIntent = new Intent(activity, ScanActivity.class);
        activityIntent.putExtra(EXTRA_SCAN_MODE, scannedBarcodeType.ordinal()); // set mode barcode or VIN
        activityIntent.putExtra(PartsAdapter.COMPONENT_POSITION, componentPosition); // position of the part in the list
        activityIntent.putExtra(PartsAdapter.PART_DETAIL, part); // add extra the part
        activity.startActivityForResult(activityIntent, REQUEST_CODE_SCAN_COMPONENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(this);

        showCustomTitle(getToolbar(), getResources().getString(R.string.scanVINTitle));

        // Get scan mode from intent
        int scanModeIndex = getIntent().getIntExtra(EXTRA_SCAN_MODE, 0);
        // A missing extra gives index 0, the first enum constant. An index outside values() throws
        // ArrayIndexOutOfBoundsException.
        ScannedBarcodeType scanMode = ScannedBarcodeType.values()[scanModeIndex];
        // True only for VIN_SCAN. ScanActivityHandler receives this flag.
        mScanVinMode = scanMode.equals(ScannedBarcodeType.VIN_SCAN);

        showCustomTitle(getToolbar(), getTitleString(scanMode));
        mOneTaskReceivedResult = false;
        mStartTimeScan = System.currentTimeMillis();
        startLineAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume for as long as the stored flag stays set. MainActivity is
        // started, and this screen is not finished.
        if (mSharedPreferenceHandler.getRecallRefreshRequired()) {
            MainActivity.startActivity(this);
        }
        // After a pause that kept the camera and its surface, decoding starts again here; after a
        // stop, surfaceChanged starts camera and decoding once the surface is back.
        if (mCameraStarted && mHandler == null) {
            mHandler = new ScanActivityHandler(this, mScanVinMode);
        }
    }


    @Override
    protected void injectDependencies(AppComponent component) {
        component.inject(this);
    }

    /**
     * The component modes read PART_DETAIL, so they must be launched through the four-argument
     * starter. Without that extra, part is null and getName throws.
     */
    private String getTitleString(ScannedBarcodeType scanMode) {
        String titleString = "";
        switch (scanMode) {
            case VIN_SCAN:
                titleString = getString(R.string.scanVINTitle);
                break;
            case NEW_COMPONENT:
            case OLD_COMPONENT:
                Part part = getIntent().getParcelableExtra(PartsAdapter.PART_DETAIL);
                titleString = part.getName();
                break;
        }
        return titleString;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onDestroy() {
        // The camera is released on stop, on success and here. Only the decode handler is dropped
        // on pause.
        stopCamera();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Other apps may use the camera while this screen is not shown.
        stopCamera();
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mHandler != null) {
            mHandler.quitSynchronously();
            // Cleared so onResume or the next surfaceChanged creates a fresh handler.
            mHandler = null;
        }
    }

    @OnClick(R.id.btnSkip)
    public void onClick(View view) {
        if (view.getId() == R.id.btnSkip) {
            Intent data = new Intent();
            data.putExtra(ScanActivity.KEY_RESULT, true);
            // The extras are never null here, because both launchers put the scan mode in them. In
            // VIN mode getInt therefore yields 0 and the part is null.
            if (getIntent().getExtras() != null) {
                data.putExtra(PartsAdapter.COMPONENT_POSITION, getIntent().getExtras().getInt(PartsAdapter.COMPONENT_POSITION));
                data.putExtra(PartsAdapter.PART_DETAIL, (Part) getIntent().getParcelableExtra(PartsAdapter.PART_DETAIL));
            }
            setResult(Activity.RESULT_CANCELED, data);
            finish();
        }
    }

    /**
     * Fades the vOrientation view's background between two colours, one second in each direction,
     * with no end.
     */
    private void startLineAnimation() {
        GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.circle_shape_to_animate);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(1000);
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        valueAnimator.addUpdateListener(valueAnimatorAnimation -> {
            // A fraction of 0 gives icon_bg_default and 1 gives button_bg_inactive. REVERSE then
            // runs the colour back.
            int currentColor = (int) argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), ContextCompat.getColor(this, R.color.icon_bg_default)
                    , ContextCompat.getColor(this, R.color.button_bg_inactive));
            gradientDrawable.setColor(currentColor);
            gradientDrawable.invalidateSelf();
            mViewLine.setBackground(gradientDrawable);
        });
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.start();
    }

    /**
     * If the camera cannot be opened, the error is logged and the method returns, with
     * mCameraStarted still false, so stopCamera does nothing.
     */
    private void startCamera() {
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "init_camera: " + e);
            return;
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, cameraInfo);

        int degrees = 0;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Adding 360 keeps the value non-negative before the modulo. A sensor at 90 with
        // ROTATION_0 gives 90, and with ROTATION_90 gives 0. A sensor at 0 with ROTATION_270 gives
        // (0-270+360)%360 = 90.
        int result = (cameraInfo.orientation - degrees + 360) % 360;

        mRotation = result;
        mCamera.setDisplayOrientation(result);

        Camera.Parameters parameters = mCamera.getParameters();

        // The same angle is set as the picture rotation parameter, and getRotation exposes it.
        parameters.setRotation(mRotation);

        // Continuous-video focus is used when it is listed, otherwise auto focus. Devices without
        // the autofocus feature keep the default mode.
        if (
                    getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)
                ) {
            List<String> supportedFocusModes = mCamera.getParameters().getSupportedFocusModes();
            boolean continuousFocusSupported = supportedFocusModes != null
                    && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

            parameters.setFocusMode(continuousFocusSupported ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                    : Camera.Parameters.FOCUS_MODE_AUTO);
        }

        // The preview size goes into parameters before setParameters below applies them.
        findCorrectPreviewSize(parameters);

        mCamera.setParameters(parameters);

        mCamera.enableShutterSound(false); //disable camera shutter sound.

        try {
            mCamera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            Log.e(TAG, "init_camera: " + e);
            return;
        }

        mCamera.startPreview();
        // Reached only after the preview has started, so every early return above leaves the flag
        // false.
        mCameraStarted = true;
    }

    // Picks the largest supported preview height below the surface height
    private void findCorrectPreviewSize(Camera.Parameters parameters) {
        double refHeight = mSurfaceView.getMeasuredHeight();
        int max = 0;
        // The first supported size is the fallback when no height is strictly below the surface
        // height, for example when the surface measures 0. With heights 1080, 720 and 480 and a
        // surface of 1000, 720 is chosen, and a height equal to the surface height is never
        // chosen.
        Camera.Size best = parameters.getSupportedPreviewSizes().get(0);
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (max < size.height) {
                if (size.height < refHeight) {
                    max = size.height;
                    best = size;
                }
            }
        }
        parameters.setPreviewSize(best.width, best.height);
    }

    /**
     * Called from onStop, onDestroy and checkResulted. After the first call the flag is false, so
     * later calls do nothing. The preview callback is cleared before stopping, so no frame arrives
     * during release.
     */
    private synchronized void stopCamera() {
        if (mCameraStarted) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCameraStarted = false;
        }
    }

    /**
     * Nothing is started here. The camera waits for surfaceChanged, which follows creation with a
     * measured size.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The camera is opened before the handler exists, so the handler's first frame request
        // finds it started.
        startCamera();
        if (mHandler == null) {
            mHandler = new ScanActivityHandler(this, mScanVinMode);
        }
    }

    /**
     * The camera is not released here. onStop does that.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        // The reference is cleared after sending, so each requestPreviewFrame delivers at most one
        // frame, with the raw preview bytes as the message object.
        if (mPreviewHandler != null) {
            mPreviewHandler.obtainMessage(mPreviewMessage, data).sendToTarget();
            mPreviewHandler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no mHandler available");
        }

    }

    /**
     * The request is dropped when the camera is not started, and then no frame answers it.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (mCamera != null && mCameraStarted) {
            mPreviewHandler = handler;
            mPreviewMessage = message;
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    public void handleDecode(final String rawResult) {
        checkResulted(rawResult);
    }

    /**
     * Valid only after startCamera has opened the camera, because mCamera is null before that.
     */
    public Camera.Parameters getCameraParameters() {
        return mCamera.getParameters();
    }

    public int getRotation() {
        return mRotation;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Returns the earliest string ever recognized, or null when the list is empty. checkResulted
     * adds before calling, so the list is never empty at that point.
     */
    private String checkDuplicateVinEntries() {
        for (String key : mRecognizedStrings) {
            return key;
        }
        return null;
    }

    private void checkResulted(String s) throws IllegalStateException {
        // Null results are ignored, and so is everything after the latch is set.
        if (s != null & !mOneTaskReceivedResult) {
            mRecognizedStrings.add(s);
            String result = checkDuplicateVinEntries();
            // An empty first string gives an empty result, so nothing finishes.
            if (!TextUtils.isEmpty(result)) {
                Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                // VibrationEffect exists from API 26. Older devices use the plain duration
                // overload, with the same 200 ms buzz.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(200);
                }

                // The latch is set before the camera stops and the screen finishes, so decodes
                // that arrive later are ignored.
                mOneTaskReceivedResult = true;
                stopCamera();
                Intent data = getBackToPrevActivityOnSuccessIntent(result);
                setResult(Activity.RESULT_OK, data);
                Log.d(TAG, "checkResulted: Resulted in " + (System.currentTimeMillis()-mStartTimeScan) + " ms" );
                finish();
            }
        }
    }

    /**
     * Echoes position and part the same way the skip path does, so the caller can match the result
     * to a list item.
     */
    private Intent getBackToPrevActivityOnSuccessIntent(String result) {
        Intent data = new Intent();
        data.putExtra(ScanActivity.KEY_RESULT, result);
        if (getIntent().getExtras() != null) {
            data.putExtra(PartsAdapter.COMPONENT_POSITION, getIntent().getExtras().getInt(PartsAdapter.COMPONENT_POSITION));
            data.putExtra(PartsAdapter.PART_DETAIL, (Part) getIntent().getParcelableExtra(PartsAdapter.PART_DETAIL));
        }
        return data;
    }

    @Override
    protected int getLayoutId() {
        // The layout must provide cameraPreview, btnSkip, toolbar and vOrientation, because all
        // four are bound.
        return R.layout.activity_vin_ocr;
    }

}
