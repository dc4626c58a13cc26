/*
 * Onboarding screen that asks for the camera permission. Accept stores the acceptance flag. It
 * then finishes with RESULT_OK if the permission is already granted, or asks the system.
 * onRequestPermissionsResult finishes with RESULT_OK on a grant and shows a hint dialog on denial.
 * Deny shows the same hint dialog only when no auth QR code secret is stored, and otherwise just
 * closes the screen.
 */
package com.ixtatia.partscan.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.di.component.AppComponent;
import com.ixtatia.partscan.android.fragment.HintDialogFragment;

public class CameraOnboardingActivity extends BaseActivity
{

    /**
     * Request code for the system permission dialog; results with any other code are passed to
     * super.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 8;

    public static final int REQUEST_CODE_CAMERA_REQUEST = 1;

    @BindView( R.id.toolbar )
    Toolbar mToolbar;

    @BindView( R.id.tvtitle )
    TextView mTitleTextView;

    @BindView( R.id.tvDescription )
    TextView mTvDescription;

    @Override
    protected void injectDependencies( final AppComponent appComponent )
    {
        appComponent.inject( this );
    }

    /**
     * Started with startActivity, not for result, so the RESULT_OK set on finishing reaches no
     * caller through this path.
     */
    public static void showActivity( final Context context )
    {
        Intent intent = new Intent( context, CameraOnboardingActivity.class );
        context.startActivity( intent );
    }

    /**
     * Change description for Api lower 23
     */
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Runtime permission requests exist only from Android 6.0 (API 23) on, so older devices
        // get a different description text.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M )
        {
            mTvDescription.setText( getResources().getString( R.string.onboardingDescriptionOld ) );
        }
    }

    @Override
    public Toolbar getToolbar()
    {
        return mToolbar;
    }

    @OnClick( R.id.btnAccept )
    public void acceptClicked()
    {

        requestPermission();
    }

    @OnClick( R.id.btnDeny )
    public void denyClicked()
    {

        // A null or empty secret counts as missing; finishing without setResult leaves the caller
        // with the default RESULT_CANCELED.
        if( TextUtils.isEmpty( mSharedPreferenceHandler.getAuthQRCodeSecret() ) )
        {
            HintDialogFragment.DialogData data =
                    new HintDialogFragment.DialogData( false, "", getString( R.string.cameraPermissionDialogMessage ),
                            getString( R.string.cameraPermissionDialogButtonText ) );

            showDialogAllowingStateLoss( HintDialogFragment.newInstance( data ),
                    HintDialogFragment.TAG );
        }
        else
        {
            finish();
        }
    }

    private void setResultAndFinish( int result )
    {

        // An empty Intent is passed as data so callers reading the result get a non-null Intent.
        setResult( result, new Intent() );
        finish();
    }

    private void requestPermission()
    {
        // The flag is saved before the request and stays true even if the user then denies, so
        // BaseActivity.checkCameraPermission still depends on the system grant.
        mSharedPreferenceHandler.saveCameraPermissionAccepted( true );
        if( ContextCompat.checkSelfPermission( this, Manifest.permission.CAMERA ) !=
                PackageManager.PERMISSION_GRANTED )
        {
            // Permission has not been granted and must be requested.
            ActivityCompat.requestPermissions( this,
                    new String[]{ android.Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION );
        }
        else
        {
            // Camera permission has been granted
            setResultAndFinish( Activity.RESULT_OK );
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
    {
        if( requestCode == REQUEST_CAMERA_PERMISSION )
        {
            // Received permission result for camera permission. An interrupted request delivers
            // empty arrays and counts as not granted.
            if( grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED )
            {
                // permission denied, show error
                HintDialogFragment.DialogData data = new HintDialogFragment.DialogData( false, "",
                        getString( R.string.cameraPermissionDialogMessage ),
                        getString( R.string.cameraPermissionDialogButtonText ) );

                showDialogAllowingStateLoss( HintDialogFragment.newInstance( data ),
                        HintDialogFragment.TAG );
            }
            else
            {
                setResultAndFinish( Activity.RESULT_OK );
            }
        }
        else
        {
            super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        }
    }

    @Override
    protected int getLayoutId()
    {
        // This layout must contain toolbar, tvtitle, tvDescription, btnAccept and btnDeny, since
        // the view binding requires each of them.
        return R.layout.activity_cameraonboarding;
    }
}
