package com.ixtatia.partscan.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.adapter.PartsAdapter;
import com.ixtatia.partscan.android.di.component.AppComponent;
import com.ixtatia.partscan.android.handlers.NetworkHandler;
import com.ixtatia.partscan.android.handlers.PartScanNetworkDefaultHandler;
import com.ixtatia.partscan.android.model.ScannedBarcodeType;
import com.ixtatia.partscan.android.model.network.BaseResponse;
import com.ixtatia.partscan.android.model.network.EnterType;
import com.ixtatia.partscan.android.model.network.Part;
import com.ixtatia.partscan.android.model.network.VinValidationResponse;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import javax.inject.Inject;

/**
 * The edit view provides the ability to change either the detected VIN or the detected component number
 */
public class EditActivity extends BaseActivity implements TextView.OnEditorActionListener
{

    /**
     * Input filter to convert every character in input to upper case.
     */
    private static final InputFilter[] ALL_CAPS_FILTER_ONLY = new InputFilter[]{ new InputFilter.AllCaps() };
    /**
     * separates the part name from the old/new component title in the headline
     */
    private static final String SEPARATOR_HYPHEN = " - ";
    /**
     * constant for scan again, this will show up in result code
     */
    public static final int RESULT_SCAN_AGAIN = 12;
    /**
     * intent extra key for the string to edit
     */
    private static final String EXTRA_STRING_TO_EDIT = "com.ixtatia.partscan.android.activity.EditActivity.ExtraStringToEdit";
    /**
     * intent extra key for the ScannedBarcodeType
     */
    private static final String EXTRA_SCANNED_BARCODE_TYPE =
            "com.ixtatia.partscan.android.activity.EditActivity.ExtraScannedBarcodeType";
    /**
     * The manually entered string shall be validated against the backend first. This is the indicator where the result shall be handled.
     */
    private static final String EXTRA_IS_VIN_VALIDATION_REQUIRED =
            "com.ixtatia.partscan.android.activity.EditActivity.EXTRA_IS_VIN_VALIDATION_REQUIRED";

    /**
     * Carries an EnterType ordinal. If it is missing, onCreate falls back to AUTO.
     */
    private static final String EXTRA_ENTER_TYPE = "com.ixtatia.partscan.android.activity.EditActivity.EXTRA_ENTER_TYPE";

    /**
     * __Injected UI Elements__
     */

    @BindView( R.id.toolbar )
    Toolbar mToolbar;

    @BindView( R.id.tvHeadline )
    TextView mHeadline;
    @BindView( R.id.tvHelpText )
    TextView mHelpText;
    @BindView( R.id.etValue )
    EditText mEditText;
    @BindView( R.id.tvErrorValue )
    TextView mTvErrorValue;
    @BindView( R.id.llButtons )
    LinearLayout mLlButtons;
    @BindView( R.id.llEditSerial )
    LinearLayout mLlEditSerial;
    @BindView( R.id.loadingProgressBar )
    ProgressBar mEditProgressBar;

    /**
     * __Network Handler__
     */
    @Inject
    NetworkHandler mNetworkHandler;

    /**
     * Declared again here, so injecting this class sets this field. BaseActivity methods keep
     * reading their own field.
     */
    @Inject
    SharedPreferenceHandler mSharedPreferenceHandler;

    /**
     * __Members__
     */
    /**
     * saves string the user wants to edit
     */
    private String mStringToEdit = "";
    /**
     * field for save type of entering
     */
    EnterType mEnterType = EnterType.AUTO;
    /**
     * saves scanned barcode type
     */
    private ScannedBarcodeType mScannedBarcodeType = ScannedBarcodeType.VIN_SCAN;
    /**
     * TextWatcher to detect changes and to determine if enter type should be manual or auto
     */
    private TextWatcher mEditWatcher = new TextWatcher()
    {
        // Set in beforeTextChanged, which always runs before afterTextChanged for the same edit.
        private String mBefore;

        @Override
        public void beforeTextChanged( CharSequence s, int start, int count, int after )
        {
            this.mBefore = s.toString();
        }

        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count )
        {

        }

        @Override
        public void afterTextChanged( Editable s )
        {
            final String currentText = s.toString();
            // The comparison ignores case, so changes that only alter case, such as those from the
            // all-caps filter, do not count as manual entry. Once MANUAL is set, nothing here
            // resets it to AUTO.
            if( !mBefore.equalsIgnoreCase( currentText ) )
            {
                mEnterType = EnterType.MANUAL;
            }
        }
    };

    /**
     * Start the edit activity for result.
     *
     * @param caller                       activity which calls for start result
     * @param requestCode                  identification for results
     * @param stringToEdit                 the string which shall be edited
     * @param scannedBarcodeType           the barcode type which shall be edited
     * @param enterType                    was stringToEdit manually entered or scanned
     * @param isVinValidationRequired      the manually entered string shall be validated against the backend first. This is the indicator where the result shall be handled.
     */
    public static void startActivity( final Activity caller, final int requestCode, final String stringToEdit,
            final ScannedBarcodeType scannedBarcodeType, final EnterType enterType,
            final Boolean isVinValidationRequired )
    {
        // Enum values travel as ordinals, so reordering ScannedBarcodeType or EnterType changes
        // how both sides read these extras.
        final Intent intent = new Intent( caller, EditActivity.class );
        intent.putExtra( EXTRA_STRING_TO_EDIT, stringToEdit );
        intent.putExtra( EXTRA_SCANNED_BARCODE_TYPE, scannedBarcodeType.ordinal() );
        intent.putExtra( EXTRA_ENTER_TYPE, enterType.ordinal() );
        intent.putExtra( EXTRA_IS_VIN_VALIDATION_REQUIRED, isVinValidationRequired );
        caller.startActivityForResult( intent, requestCode );
    }

    public static void startActivityForComponent( final Activity caller, final int requestCode,
            final String stringToEdit, final ScannedBarcodeType scannedBarcodeType, final EnterType enterType,
            final int componentPosition, final Part partDetail )
    {
        // This path sets no validation flag. The "part detail" extra is what later sends OK
        // through the component branch.
        final Intent intent = new Intent( caller, EditActivity.class );
        intent.putExtra( EXTRA_STRING_TO_EDIT, stringToEdit );
        intent.putExtra( EXTRA_SCANNED_BARCODE_TYPE, scannedBarcodeType.ordinal() );
        intent.putExtra( EXTRA_ENTER_TYPE, enterType.ordinal() );
        intent.putExtra( PartsAdapter.PART_DETAIL, partDetail );
        intent.putExtra( PartsAdapter.COMPONENT_POSITION, componentPosition );
        caller.startActivityForResult( intent, requestCode );
    }

    /**
     * Starting point of our activity
     *
     * @param savedInstanceState saved instance state
     */
    @Override
    protected void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // convert every input character to upper case
        mEditText.setOnEditorActionListener( this );
        // setFilters replaces any filters already on the field, leaving all-caps as the only one.
        mEditText.setFilters( ALL_CAPS_FILTER_ONLY );

        Bundle intentExtras = getIntent().getExtras();
        if( intentExtras != null )
        {
            // The barcode and enter types are only read when a string to edit was passed. A
            // missing barcode type reads as 0, the first enum constant.
            if( intentExtras.containsKey( EXTRA_STRING_TO_EDIT ) )
            {
                mStringToEdit = intentExtras.getString( EXTRA_STRING_TO_EDIT );
                mScannedBarcodeType =
                        ScannedBarcodeType.values()[intentExtras.getInt( EXTRA_SCANNED_BARCODE_TYPE )];
                final int enterTypeOrdinal =
                        intentExtras.getInt( EXTRA_ENTER_TYPE, EnterType.AUTO.ordinal() );
                mEnterType = EnterType.values()[enterTypeOrdinal];
            }
        }
        // Runs before the text is set and reads mStringToEdit to choose between the verify and
        // enter help texts.
        updateView();

        mEditText.setText( mStringToEdit );

        // The watcher is added after the prefilled text is set, so the prefill alone never marks
        // the entry as MANUAL.
        mEditText.addTextChangedListener( mEditWatcher );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // MainActivity is started on every resume while the flag stays set, and this activity is
        // not finished.
        if( mSharedPreferenceHandler.getRecallRefreshRequired() )
        {
            MainActivity.startActivity( this );
        }
    }

    @Override
    protected void injectDependencies( final AppComponent appComponent )
    {
        appComponent.inject( this );
    }

    @Override
    protected Toolbar getToolbar()
    {
        return mToolbar;
    }

    @OnClick( { R.id.btnEditOk, R.id.btnEditScanAgain } )
    public void onClick( View view )
    {
        switch( view.getId() )
        {
            case R.id.btnEditOk:
                onOkBtnClicked();
                break;
            case R.id.btnEditScanAgain:
                onScanAgainBtnClicked();
                break;
            default:
                // ignore
                break;
        }
    }

    /**
     * define what happen when ok button is clicked
     * user clicked ok and set as result the string which user want to have for proceeding with vin or component text
     */
    private void onOkBtnClicked()
    {
        // The component branch is chosen by the presence of a parcelable "part detail" extra. The
        // position falls back to -1 if it was not passed.
        if( getIntent().getExtras() != null &&
                getIntent().getParcelableExtra( PartsAdapter.PART_DETAIL ) != null )
        {

            final int componentPosition = getIntent().getIntExtra( PartsAdapter.COMPONENT_POSITION, -1 );
            final Part partDetail = getIntent().getParcelableExtra( PartsAdapter.PART_DETAIL );
            setResult( RESULT_OK, MainActivity.createEditResultIntentForComponent( mEditText.getText().toString(),
                    mEnterType, componentPosition, partDetail ) );
            finish();
        }
        else
        {
            onVinNumberEdited();
        }
    }

    /**
     * Clicking on ok shall navigate back to the MainActivity.
     * Performs a network call if required.
     */
    private void onVinNumberEdited()
    {

        mTvErrorValue.setVisibility( View.GONE );
        // Empty input is never validated and returns to MainActivity directly.
        final boolean isVinValidationRequired =
                !mEditText.getText().toString().isEmpty() && getIntent().getExtras()
                        .getBoolean( EXTRA_IS_VIN_VALIDATION_REQUIRED );

        if( isVinValidationRequired )
        {
            performNetworkVinValidation();
        }
        else
        {
            navigateBackToMainActivity();
        }
    }

    private void performNetworkVinValidation()
    {
        showProgress();

        mNetworkHandler.getValidateVin( mEditText.getText().toString(), new PartScanNetworkDefaultHandler()
        {
            @Override
            public void onVinValidated( VinValidationResponse response )
            {
                // On success the edit views stay hidden because the activity is finishing.
                hideProgress( false );
                navigateBackToMainActivity();
            }

            @Override
            public void onError( BaseResponse baseResponse )
            {
                // On error the input and buttons return so the user can correct the value and
                // retry.
                hideProgress( true );
                String serverMessage = getString( R.string.error_unknown );
                // only these error codes carry a message that is shown to the user
                switch( baseResponse.getErrorCode() )
                {
                    case 602:
                    case 617:
                        serverMessage = baseResponse.getErrorMessage();
                        break;
                    default:
                        break;
                }

                updateErrorTextView( mTvErrorValue, serverMessage );
            }
        } );
    }

    private void navigateBackToMainActivity()
    {
        setResult( RESULT_OK, MainActivity.createEditResultIntent( mEditText.getText().toString(), mEnterType ) );
        finish();
    }

    /**
     * user clicked scan again, so send back result of type repeat scanning and close activity
     */
    private void onScanAgainBtnClicked()
    {
        // The VIN launch path also has extras, so this branch runs there too, with a null part and
        // a position of 0.
        if( getIntent().getExtras() != null )
        {
            final int componentPosition = getIntent().getExtras().getInt( PartsAdapter.COMPONENT_POSITION );
            final Part partDetail = getIntent().getParcelableExtra( PartsAdapter.PART_DETAIL );
            setResult( RESULT_SCAN_AGAIN,
                    MainActivity.createEditResultIntentForScan( componentPosition, partDetail ) );
        }
        else
        {
            setResult( RESULT_SCAN_AGAIN );
        }
        finish();
    }

    /**
     * Set the edit text and title according to the barcode type
     * VIN: title and text to constant strings
     * Component: title to the part name and headline to the part name with the old or new component text
     */
    private void updateView()
    {
        switch( mScannedBarcodeType )
        {
            case VIN_SCAN:
                showCustomTitle( mToolbar, getResources().getString( R.string.scanVINTitle ) );
                mHeadline.setText( getResources().getString( R.string.scdVinText ) );
                if( mStringToEdit.length() > 0 )
                {
                    mHelpText.setText( getResources().getString( R.string.scanVINVerifyInstruction ) );
                }
                else
                {
                    mHelpText.setText( getResources().getString( R.string.scanVINEnterInstruction ) );
                }
                break;
            case OLD_COMPONENT:
                // The headline is the part name, the separator and the old or new title. For name
                // "Door" it reads "Door - " plus that title. Without a part detail the name is
                // empty and the headline starts with " - ".
                setTitles( getNameFromPartDetails(),
                        getNameFromPartDetails() + SEPARATOR_HYPHEN + getString( R.string.scanPartTitleOld ) );

                break;
            case NEW_COMPONENT:
                setTitles( getNameFromPartDetails(),
                        getNameFromPartDetails() + SEPARATOR_HYPHEN + getString( R.string.scanPartTitleNew ) );
                break;
            default:
                break;
        }
    }

    private String getNameFromPartDetails()
    {
        if( getIntent().getExtras() != null )
        {
            Part partDetail = getIntent().getParcelableExtra( PartsAdapter.PART_DETAIL );
            if( partDetail != null )
            {
                return partDetail.getName();
            }
        }
        return "";
    }

    /**
     * Update the Toolbar title, headline and the help text.
     *
     * @param title           to set as toolbar title
     * @param headlineString  to set for the headline
     */
    private void setTitles( final String title, final String headlineString )
    {
        showCustomTitle( mToolbar, title );
        mHeadline.setText( headlineString );
        updateHelpText();
    }

    /**
     * set term for the help text in edit dialog
     */
    private void updateHelpText()
    {
        if( mStringToEdit.length() > 0 )
        {
            mHelpText.setText( getResources().getString( R.string.scanPartVerifyInstruction ) );
        }
        else
        {
            mHelpText.setText( getResources().getString( R.string.scanPartEnterInstruction ) );
        }
    }

    /**
     * We handle if the user has entered some data and the clicks the "done" button on the soft keyboard.
     * If this occurs we hide the soft keyboard
     *
     */
    @Override
    public boolean onEditorAction( final TextView view, final int actionId, final KeyEvent event )
    {
        // Only the done action is consumed, just hiding the keyboard; other actions keep their
        // default handling.
        if( actionId == EditorInfo.IME_ACTION_DONE )
        {
            InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
            imm.hideSoftInputFromWindow( mEditText.getWindowToken(), 0 );
            return true;
        }
        return false;
    }

    private void showProgress()
    {
        // The input and buttons are hidden while the request runs, so OK cannot be pressed a
        // second time.
        mEditProgressBar.setVisibility( View.VISIBLE );
        mLlEditSerial.setVisibility( View.GONE );
        mLlButtons.setVisibility( View.GONE );
    }

    private void hideProgress( boolean showEditViews )
    {
        mEditProgressBar.setVisibility( View.GONE );
        mLlEditSerial.setVisibility( showEditViews ? View.VISIBLE : View.GONE );
        mLlButtons.setVisibility( showEditViews ? View.VISIBLE : View.GONE );
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_edit;
    }
}
