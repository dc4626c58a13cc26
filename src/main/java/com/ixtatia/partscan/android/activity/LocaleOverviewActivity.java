/*
 * Lets the user pick a country and then continue to the main screen. Tapping the selected-locale
 * row opens LocaleListActivity for a result. A RESULT_OK reply with request code 3 stores the
 * country, shows its name and enables Next. Next saves the country, clears the
 * market-selection-required flag on the stored active recall, and starts MainActivity.
 */
package com.ixtatia.partscan.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.di.component.AppComponent;
import com.ixtatia.partscan.android.model.network.Country;
import com.ixtatia.partscan.android.model.network.Recall;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import javax.inject.Inject;

public class LocaleOverviewActivity extends BaseActivity {

    /**
     * Matches replies from LocaleListActivity in onActivityResult; any other request code, or a
     * cancelled result, goes to the superclass.
     */
    private static final int LOCALE_LIST_REQUEST_CODE = 3;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.llSelectedLocale)
    LinearLayout mLLSelectedLocale;

    @BindView(R.id.tvLocale)
    TextView mTvLocale;

    @BindView(R.id.btnNext)
    Button mBtnNext;

    /**
     * Declares its own field with the same name as BaseActivity's, so code in this class reads
     * this field, and the injector fills both.
     */
    @Inject
    SharedPreferenceHandler mSharedPreferenceHandler;

    /**
     * Null until a country comes back from the list; Next saves whatever this holds.
     */
    private Country mCountry = null;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LocaleOverviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_localeoverview;
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOCALE_LIST_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // LocaleListActivity always attaches the extra on RESULT_OK, so data and the country
            // are expected to be non-null here.
            mCountry = data.getParcelableExtra(LocaleListActivity.EXTRA_SELECTED_COUNTRY);
            mTvLocale.setText(mCountry.getName());
            enableNextButton(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @OnClick({R.id.llSelectedLocale, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llSelectedLocale:
                LocaleListActivity.startActivityForResult(this, LOCALE_LIST_REQUEST_CODE);
                break;
            case R.id.btnNext:
                // The country is saved first, then the recall flag is updated, and only then does
                // MainActivity start. This activity is not finished here.
                mSharedPreferenceHandler.saveSelectedCountry(mCountry);
                updateMarketSelectionRequiredStatus();
                MainActivity.startActivity(this);
                break;
        }
    }

    private void updateMarketSelectionRequiredStatus() {
        // A read-modify-write of the stored recall; a null active recall would throw on the next
        // line.
        Recall activeRecall = mSharedPreferenceHandler.getActiveRecall();
        activeRecall.setMarketSelectionRequired(false);
        mSharedPreferenceHandler.saveActiveRecall(activeRecall);
    }

    private void enableNextButton(boolean enable) {
        mBtnNext.setEnabled(enable);
        // For example, enable=true picks button_cyan with button_cyan_font, and false picks
        // button_standard with button_standard_font. This keeps the button's look in step with its
        // enabled state.
        int buttonDrawable = enable ? R.drawable.button_cyan : R.drawable.button_standard;
        int colorId = enable ? R.color.button_cyan_font : R.color.button_standard_font;
        mBtnNext.setBackground(ContextCompat.getDrawable(this, buttonDrawable));
        mBtnNext.setTextColor(ContextCompat.getColorStateList(this, colorId));
    }
}
