/*
 * Shows a searchable list of countries fetched from the network and returns the one the user taps
 * to the caller. onCreate shows the progress state and starts the fetch. On success, the search
 * field is wired to the list's filter and the adapter is installed. On failure, the error code
 * picks between a market-switch dialog, an inline retry layout, or a general retry popup, and
 * every retry goes back through showProgress then getAllCountries. A tapped country ends the
 * activity with RESULT_OK and the country under EXTRA_SELECTED_COUNTRY.
 */
package com.ixtatia.partscan.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.adapter.LocaleAdapter;
import com.ixtatia.partscan.android.di.component.AppComponent;
import com.ixtatia.partscan.android.fragment.HintDialogFragment;
import com.ixtatia.partscan.android.handlers.NetworkHandler;
import com.ixtatia.partscan.android.handlers.PartScanNetworkDefaultHandler;
import com.ixtatia.partscan.android.model.network.BaseResponse;
import com.ixtatia.partscan.android.model.network.Country;
import com.ixtatia.partscan.android.model.network.CountryListResponse;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class LocaleListActivity extends BaseActivity implements LocaleAdapter.OnLocaleSelectedListener {

    /**
     * Key under which the chosen Country travels back in the result Intent; the receiver reads it
     * as a Parcelable.
     */
    public static final String EXTRA_SELECTED_COUNTRY = "Selected Country";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rvLocale)
    RecyclerView mRecyclerView;

    @BindView(R.id.search_edittext)
    EditText mSearchEditText;

    @BindView(R.id.clear_search)
    ImageView mClearSearchIcon;

    @BindView(R.id.loadingProgressBar)
    ProgressBar mLocaleListProgressBar;

    @Inject
    NetworkHandler mNetworkHandler;

    @BindView(R.id.errorLayout)
    LinearLayout mErrorLayout;

    /**
     * Error codes from BaseResponse that get their own handling in handleCountriesErrorResponse;
     * any other code falls through to the general popup.
     */
    public static final int ERROR_CODE_NO_ACTIVE_MARKET = 600;
    public static final int ERROR_CODE_NO_NETWORK = 408;

    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LocaleListActivity.class), requestCode);
    }

    /**
     * Uses the fragment's own startActivityForResult, so the result is delivered to that
     * fragment's onActivityResult instead of the host activity's.
     */
    public static void startActivityForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), LocaleListActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, because showProgress touches bound views that would still
        // be null before it.
        showProgress();
        getAllCountries();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_localelist;
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onLocaleSelected(Country selectedCountry) {
        // The Intent carries only the result extra. finish() hands it back to whichever caller
        // started this activity with a request code.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECTED_COUNTRY, selectedCountry);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.clear_search)
    public void onClickClearSearch() {
        // Once the list has loaded, clearing the text also fires the search watcher. The watcher
        // then filters with the empty string and hides this icon again.
        mSearchEditText.setText("");
        mClearSearchIcon.setVisibility(View.GONE);
    }

    @OnClick(R.id.retryBtn)
    public void onClickRetryButton() {
        showProgress();
        getAllCountries();
    }

    /**
     * Loading state: the spinner is visible, and the error layout and search field are hidden so
     * neither can be used mid-request. The recycler view is left as it is.
     */
    private void showProgress() {
        mLocaleListProgressBar.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mSearchEditText.setVisibility(View.GONE);
    }

    /**
     * Always hides the spinner and the error layout; the search field comes back only when isError
     * is false. The error handler may show the error layout again afterwards.
     */
    private void hideProgress(boolean isError) {
        mLocaleListProgressBar.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);

        if (isError) {
            mSearchEditText.setVisibility(View.GONE);
        } else {
            mSearchEditText.setVisibility(View.VISIBLE);
        }
    }

    private void getAllCountries() {
        // Both callbacks run when the request finishes. The error path hides progress before
        // dispatching, so the chosen error view is not hidden again afterwards.
        mNetworkHandler.getCountryList(new PartScanNetworkDefaultHandler() {

            @Override
            public void onError(BaseResponse errorResponse) {
                hideProgress(true);
                handleCountriesErrorResponse(errorResponse);
            }

            @Override
            public void onCountriesFetched(CountryListResponse countryListResponse) {
                hideProgress(false);
                // The watcher is added before the adapter is set. This works because the watcher
                // looks the adapter up only when the text changes, and setCountryList runs right
                // after in the same callback.
                setSearchBarInputToList();
                setCountryList(countryListResponse.getCountries());
            }
        });
    }

    private void handleCountriesErrorResponse(BaseResponse errorResponse) {

        int errorCode = errorResponse.getErrorCode();

        switch (errorCode) {
            // Code 600 shows the server's message with a switch button, and code 408 reveals the
            // inline retry layout. Any other code, for example 500, shows the general popup.
            case ERROR_CODE_NO_ACTIVE_MARKET: {
                showSwitchRecallDialog(errorResponse.getErrorMessage());
                break;
            }
            case ERROR_CODE_NO_NETWORK:
                showNetworkErrorLayout();
                break;
            default:
                showGeneralErrorPopup();
        }
    }

    private void showNetworkErrorLayout() {
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    private void showGeneralErrorPopup() {
        showErrorDialog(new HintDialogFragment.ButtonClickListener() {
                            @Override
                            public void positiveButtonClicked() {
                                // Follows the same path as the retry button: progress state, then
                                // a new fetch. The negative button does nothing here.
                                LocaleListActivity.this.onClickRetryButton();
                            }

                            @Override
                            public void negativeButtonClicked() {

                            }
                        }, getString(R.string.error_unknown),
                R.string.errorRetry, false
        );
    }

    private void showSwitchRecallDialog(String errorMessage) {
            showErrorDialog(new HintDialogFragment.ButtonClickListener() {
                            @Override
                            public void positiveButtonClicked() {
                                // Clears the stored recall session, then restarts at
                                // StartActivity.
                                mSharedPreferenceHandler.clearRecallSession();
                                StartActivity.startActivity(LocaleListActivity.this);
                            }

                            @Override
                            public void negativeButtonClicked() {

                            }
                        }, errorMessage,
                R.string.switchBtnText, false
        );
    }

    private void setSearchBarInputToList() {
        // The text is emptied before the watcher is attached, so this reset does not run the
        // watcher while no adapter is set.
        mSearchEditText.setText("");
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "fr" shows the clear icon and filters the adapter with "fr".
                // Erasing back to "" hides the icon and filters with "".
                if (s.toString().length() > 0) {
                    mClearSearchIcon.setVisibility(View.VISIBLE);
                } else {
                    mClearSearchIcon.setVisibility(View.GONE);
                }
                ((LocaleAdapter) Objects.requireNonNull(mRecyclerView.getAdapter())).getFilter().filter(s.toString());
            }
        });
    }

    private void setCountryList(List<Country> countryList) {
        // The adapter reports taps back through onLocaleSelected. Each call installs a fresh
        // adapter and layout manager.
        LocaleAdapter localeAdapter = new LocaleAdapter(countryList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(localeAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
    }
}
