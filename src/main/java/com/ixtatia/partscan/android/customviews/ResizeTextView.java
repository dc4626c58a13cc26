/*
 * Value label that shows a placeholder hint when it has no real text, and ties its enabled state
 * to that text. Real text enables the view, while empty text or text equal to the hint disables
 * it. Every enabled-state change restyles it, with larger white text when enabled and smaller
 * gunmetal text when disabled.
 */
package com.ixtatia.partscan.android.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixtatia.partscan.android.R;

public class ResizeTextView extends AppCompatTextView {
    private String mHint = "";

    public ResizeTextView(Context pContext) {
        super(pContext);
        init(null, 0);
    }

    public ResizeTextView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
        init(pAttrs, 0);
    }

    public ResizeTextView(Context pContext, AttributeSet pAttrs, int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
        init(pAttrs, pDefStyle);
    }

    /**
     * Reads the hint from the first ResizeTextView styleable attribute, falls back to an empty
     * string, and shows it, which leaves the view disabled.
     */
    private void init(AttributeSet pAttrs, int pDefStyle) {
        // Load attributes
        final TypedArray lAttributes = getContext().obtainStyledAttributes(
                pAttrs, R.styleable.ResizeTextView, pDefStyle, 0);

        mHint = lAttributes.getString(0);

        if (mHint == null)
            mHint = "";
        setText(mHint);
        lAttributes.recycle();
        updateFont();
    }

    /**
     * Every text change ends here, including the nested call below, so the enabled state always
     * follows the text. Example: empty text with hint "Serial" disables the view and re-enters
     * with "Serial", which matches the hint case-insensitively, lands in the last branch and stays
     * disabled.
     */
    @Override
    public void setText(CharSequence pText, TextView.BufferType pType) {
        super.setText(pText, pType);
        if (TextUtils.isEmpty(pText)) {
            this.setEnabled(false);
            if (!TextUtils.isEmpty(mHint)) {
                setText(this.mHint);
            }
        } else if (mHint != null && !mHint.equalsIgnoreCase(pText.toString())) {
            this.setEnabled(true);
        } else {
            this.setEnabled(false);
        }
    }

    /**
     * A null hint is accepted: setText then sees empty text, and TextUtils.isEmpty on the null
     * hint skips re-showing it.
     */
    public void setHint(String pHint) {
        this.mHint = pHint;
        setText(pHint);
        updateFont();
    }

    @Override
    public boolean onPreDraw() {
        return super.onPreDraw();
    }

    @Override
    public void setEnabled(boolean pEnabled) {
        super.setEnabled(pEnabled);
        updateFont();
    }

    /**
     * getDimension returns pixels, which is why setTextSize is given the pixel unit.
     */
    private void updateFont() {
        float lSize = isEnabled() ? getResources().getDimension(R.dimen.valueTextWithValue) :
                getResources().getDimension(R.dimen.valueTextNoValue);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, lSize);
        int lColor = isEnabled() ? ContextCompat.getColor(getContext(), R.color.PARTSCAN_White) :
                ContextCompat.getColor(getContext(), R.color.PARTSCAN_Gunmetal);

        setTextColor(lColor);
        invalidate();
    }
}
