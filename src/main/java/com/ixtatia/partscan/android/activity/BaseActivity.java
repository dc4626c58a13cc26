/*
 * Base screen for the app's activities. onCreate turns on vector resources, injects dependencies
 * through the application's component, inflates the subclass layout and binds its views. It then
 * installs the subclass toolbar as the action bar and copies the title into the toolbar's custom
 * title view. The remaining members are shared helpers: an info menu item, a dialog helper that
 * tolerates state loss, and camera, activation and auth secret checks that read the injected
 * SharedPreferenceHandler.
 */
package com.ixtatia.partscan.android.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.ixtatia.ldsso.LDSSO;
import com.ixtatia.partscan.android.PartScanApplication;
import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.di.component.AppComponent;
import com.ixtatia.partscan.android.fragment.HintDialogFragment;
import com.ixtatia.partscan.android.utils.LDSSOUtils;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

public abstract class BaseActivity extends AppCompatActivity
{

    protected final String TAG = this.getClass().getCanonicalName();

    /**
     * Set inside injectDependencies during onCreate, so it is null until super.onCreate has run;
     * every check helper below reads it.
     */
    @Inject
    SharedPreferenceHandler mSharedPreferenceHandler;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        AppCompatDelegate.setCompatVectorFromResourcesEnabled( true );
        injectDependencies( ( (PartScanApplication) getApplication() ).getmDataComponent() );
        setContentView( getLayoutId() );
        ButterKnife.bind( this );
        // getToolbar is called only after ButterKnife.bind because subclasses return a bound field
        // that is null before that; setSupportActionBar comes first so showCustomTitle clears this
        // toolbar's action bar title.
        setSupportActionBar( getToolbar() );
        showCustomTitle( getToolbar() );
    }

    @Override
    protected void attachBaseContext( Context newBase )
    {
        // Wraps the base context with ViewPump so views inflated by this activity pass through
        // ViewPump's interceptors.
        super.attachBaseContext( ViewPumpContextWrapper.wrap( newBase ) );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        getMenuInflater().inflate( R.menu.base_menu, menu );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // The info item is consumed here; any other item, such as home, falls through to the
        // AppCompat handling.
        boolean isLdssoButtonClicked = false;
        switch( item.getItemId() )
        {
            // handle info button clicked
            case R.id.id_BaseMenu_InfoButton:
                LDSSO.showInformationAbout( this, "2225_1",
                        LDSSOUtils.getLdssoDisplayLanguage( this ), getString( R.string.ldssoInfoButton ) );
                isLdssoButtonClicked = true;
                break;
            default:
                break;
        }
        if( isLdssoButtonClicked )
        {
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

    protected abstract int getLayoutId();

    protected abstract Toolbar getToolbar();

    protected abstract void injectDependencies( AppComponent appComponent );

    /**
     * Adds the dialog only when no fragment with this tag exists, so a second dialog with the same
     * tag is dropped while one is shown. commitAllowingStateLoss lets this run after
     * onSaveInstanceState, but the dialog may then not be restored; an IllegalStateException is
     * only logged and no dialog appears.
     */
    protected void showDialogAllowingStateLoss( final DialogFragment dialog, final String tag )
    {
        try
        {
            // avoid showing multiple dialog instances with the same tag on top of each other
            if( getSupportFragmentManager().findFragmentByTag( tag ) == null )
            {
                getSupportFragmentManager().beginTransaction().add( dialog, tag ).commitAllowingStateLoss();
            }
        }
        catch( IllegalStateException e )
        {
            Log.d( TAG, "Error showing dialog!" );
        }
    }

    protected void showCustomTitle( Toolbar toolbar )
    {
        showCustomTitle( toolbar, null );
    }

    /**
     * With a null customTitle the toolbar's own title is copied into the R.id.tvtitle view; the
     * action bar title is then blanked so only the custom view shows text.
     */
    protected void showCustomTitle( Toolbar toolbar, final String customTitle )
    {
        final TextView toolbarTitle = toolbar.findViewById( R.id.tvtitle );
        if( customTitle != null )
        {
            toolbarTitle.setText( customTitle );
        }
        else
        {
            toolbarTitle.setText( toolbar.getTitle().toString() );
        }

        final ActionBar actionBar = this.getSupportActionBar();
        if( actionBar != null )
        {
            actionBar.setTitle( null );
        }
    }

    /**
     * Check if CameraPermission is given
     *
     * @return true when permission is given
     */
    protected boolean checkCameraPermission()
    {
        // Both the stored acceptance flag and the system grant must hold; for example, a granted
        // permission with the flag still false gives false.
        final boolean isConfigured = mSharedPreferenceHandler.getCameraPermissionAccepted();
        final boolean isGranted = ContextCompat.checkSelfPermission( this, Manifest.permission.CAMERA ) ==
                PackageManager.PERMISSION_GRANTED;

        return isConfigured && isGranted;
    }

    protected boolean checkAppActivated()
    {
        return mSharedPreferenceHandler.getActiveRecall() != null;
    }

    protected boolean checkForV2AndV1Apps()
    {
        return !TextUtils.isEmpty( mSharedPreferenceHandler.getAuthQRCodeSecretForV1andV2() );
    }

    public SharedPreferenceHandler getSharedPreferenceHandler()
    {
        return mSharedPreferenceHandler;
    }

    /**
     * Null or empty text hides the view with GONE, so clearing an error also removes its space
     * from the layout.
     */
    public void updateErrorTextView( TextView textView, String text )
    {
        textView.setText( text );
        textView.setVisibility( TextUtils.isEmpty( text ) ? View.GONE : View.VISIBLE );
    }

    public void showErrorDialog( HintDialogFragment.ButtonClickListener listener, String text, int stringId,
            boolean isCancelable )
    {

        // The listener is registered only when non-null, and showing under HintDialogFragment.TAG
        // means no dialog appears while another hint dialog is on screen.
        HintDialogFragment.DialogData data =
                new HintDialogFragment.DialogData( true, "", text, getString( stringId ) );

        HintDialogFragment errorDialog = HintDialogFragment.newInstance( data );

        if( listener != null )
        {
            errorDialog.registerButtonClickListener( listener );
        }
        errorDialog.setCancelable( isCancelable );
        showDialogAllowingStateLoss( errorDialog, HintDialogFragment.TAG );
    }
}
