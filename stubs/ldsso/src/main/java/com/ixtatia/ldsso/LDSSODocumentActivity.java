/*
 * Stand-in for the maker's legal-documents library (LDSSO), not the real one: written from the
 * app's calls so the app can be built and run without it.
 */
package com.ixtatia.ldsso;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows one legal document from the app's assets, built in code without resources. Terms of use
 * get an optional warning (title, text and a button that hides it) and accept and deny buttons;
 * other documents get one button that closes the screen.
 */
public class LDSSODocumentActivity extends Activity {

    static final String EXTRA_DOCUMENT_PATH = "com.ixtatia.ldsso.DOCUMENT_PATH";
    static final String EXTRA_TERMS_OF_USE = "com.ixtatia.ldsso.TERMS_OF_USE";
    static final String EXTRA_WARNING_TITLE = "com.ixtatia.ldsso.WARNING_TITLE";
    static final String EXTRA_WARNING_TEXT = "com.ixtatia.ldsso.WARNING_TEXT";
    static final String EXTRA_WARNING_BUTTON_TEXT = "com.ixtatia.ldsso.WARNING_BUTTON_TEXT";
    static final String EXTRA_ACCEPT_BUTTON_TEXT = "com.ixtatia.ldsso.ACCEPT_BUTTON_TEXT";
    static final String EXTRA_DENY_BUTTON_TEXT = "com.ixtatia.ldsso.DENY_BUTTON_TEXT";
    static final String EXTRA_CLOSE_BUTTON_TEXT = "com.ixtatia.ldsso.CLOSE_BUTTON_TEXT";

    private static final int PADDING_DP = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int padding = Math.round(PADDING_DP * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        boolean termsOfUse = getIntent().getBooleanExtra(EXTRA_TERMS_OF_USE, false);
        if (termsOfUse) {
            addWarning(root);
        }

        TextView document = new TextView(this);
        document.setText(fromHtml(readAsset(getIntent().getStringExtra(EXTRA_DOCUMENT_PATH))));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(document);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (termsOfUse) {
            addButton(buttons, getIntent().getStringExtra(EXTRA_ACCEPT_BUTTON_TEXT), v -> {
                LDSSO.saveTermsOfUseAccepted(this);
                setResult(RESULT_OK);
                finish();
            });
            addButton(buttons, getIntent().getStringExtra(EXTRA_DENY_BUTTON_TEXT), v -> {
                setResult(RESULT_CANCELED);
                finish();
            });
        } else {
            addButton(buttons, getIntent().getStringExtra(EXTRA_CLOSE_BUTTON_TEXT), v -> finish());
        }
        root.addView(buttons);

        setContentView(root);
    }

    private void addWarning(LinearLayout root) {
        String title = getIntent().getStringExtra(EXTRA_WARNING_TITLE);
        String text = getIntent().getStringExtra(EXTRA_WARNING_TEXT);
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            return;
        }
        LinearLayout warning = new LinearLayout(this);
        warning.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        warning.addView(titleView);

        TextView textView = new TextView(this);
        textView.setText(text);
        warning.addView(textView);

        addButton(warning, getIntent().getStringExtra(EXTRA_WARNING_BUTTON_TEXT), v -> warning.setVisibility(View.GONE));
        root.addView(warning);
    }

    private void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
    }

    private String readAsset(String path) {
        try (InputStream in = getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Legal document missing in the assets: " + path, e);
        }
    }

    @SuppressWarnings("deprecation")
    private static Spanned fromHtml(String html) {
        // Html.fromHtml(String, int) exists from API 24; the app runs from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
