/*
 * A dialog that shows a message, a positive button, an optional negative button, and a red or blue
 * indicator depending on whether it reports an error. Callers build it with newInstance and a
 * DialogData, which is serialized into the arguments so it survives recreation; initViews reads it
 * back after view binding. A tap on either button notifies every registered ButtonClickListener
 * and then dismisses the dialog. Listeners live only in the instance's list, so a recreated dialog
 * has none until they are registered again.
 */
package com.ixtatia.partscan.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.partscan.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HintDialogFragment extends AppCompatDialogFragment {

    /**
     * The simple class name, usable as a tag when showing the dialog.
     */
    public static final String TAG = HintDialogFragment.class.getSimpleName();
    private static String KEY_DIALOG_DATA = "dialogData";

    @BindView(R.id.ivFloatingIndicatior)
    ImageView mIvFloatingIndicatior;
    @BindView(R.id.ivFloatingIndicatiorIcon)
    ImageView mIvFloatingIndicatiorIcon;
    @BindView(R.id.tvMessage)
    TextView mTvMessage;
    @BindView(R.id.btnPositive)
    Button mBtnPositive;
    @BindView(R.id.btnNegative)
    Button mBtnNegative;

    /**
     * One entry per registerButtonClickListener call; a listener registered twice is notified
     * twice, in registration order.
     */
    List<ButtonClickListener> mButtonClickListenerList = new ArrayList<>();

    public interface ButtonClickListener {
        void positiveButtonClicked();

        void negativeButtonClicked();
    }

    /**
     * Serializable so it can be stored in the arguments Bundle. The four-argument constructor
     * leaves mNegativeButtonText null, which initViews takes to mean no negative button.
     */
    public static class DialogData implements Serializable {
        boolean mIsError;
        String mTitle;
        String mMessage;
        String mPositiveButtonText;
        String mNegativeButtonText;

        public DialogData(boolean isError, String title, String message, String positiveButtonText) {
            this.mIsError = isError;
            this.mTitle = title;
            this.mMessage = message;
            this.mPositiveButtonText = positiveButtonText;
        }

        public DialogData(boolean isError, String title, String message, String positiveButtonText, String negativeButtonText) {
            this.mIsError = isError;
            this.mTitle = title;
            this.mMessage = message;
            this.mPositiveButtonText = positiveButtonText;
            this.mNegativeButtonText = negativeButtonText;
        }
    }


    /**
     * The data goes through arguments because the framework recreates fragments with the
     * no-argument constructor and restores their arguments.
     */
    public static HintDialogFragment newInstance(DialogData dialogData) {
        HintDialogFragment hintDialogFragment = new HintDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DIALOG_DATA, dialogData);
        hintDialogFragment.setArguments(bundle);
        return hintDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the window's title area; the look comes from PartScanDialogStyle.
        setStyle(STYLE_NO_TITLE, R.style.PartScanDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_hint, container);
        ButterKnife.bind(this, view);
        // initViews writes into the bound views, so it must come after ButterKnife.bind.
        initViews();
        return view;
    }

    public void registerButtonClickListener(ButtonClickListener buttonClickListener) {
        mButtonClickListenerList.add(buttonClickListener);
    }

    /**
     * Removes one occurrence; does nothing if the listener isn't registered.
     */
    public void unregisterButtonClickListener(ButtonClickListener buttonClickListener) {
        mButtonClickListenerList.remove(buttonClickListener);
    }

    /**
     * Listeners must not register or unregister during a callback, because changing the list while
     * this for-each loop runs throws ConcurrentModificationException.
     */
    private void notifyButtonClickListener(boolean isPositiveButtonClicked) {
        for (ButtonClickListener buttonClickListener : mButtonClickListenerList) {
            if (isPositiveButtonClicked)
                buttonClickListener.positiveButtonClicked();
            else
                buttonClickListener.negativeButtonClicked();
        }
    }

    private void initViews() {
        // If no DialogData was stored, every view keeps its layout defaults.
        DialogData dialogData = (DialogData) getArguments().getSerializable(KEY_DIALOG_DATA);
        if (dialogData != null) {
            // A null or empty message hides the text view, e.g. "" gives GONE.
            mTvMessage.setVisibility(TextUtils.isEmpty(dialogData.mMessage) ? View.GONE : View.VISIBLE);
            mTvMessage.setText(dialogData.mMessage);

            mBtnPositive.setText(dialogData.mPositiveButtonText);
            // Only null hides the button; an empty string still shows a negative button with no
            // text.
            if (dialogData.mNegativeButtonText == null) {
                mBtnNegative.setVisibility(View.GONE);
            } else
                mBtnNegative.setText(dialogData.mNegativeButtonText);

            // isError picks the red circle with the fail icon, otherwise the blue circle with the
            // verify icon.
            mIvFloatingIndicatior.setBackground(dialogData.mIsError ? ContextCompat.getDrawable(requireContext(), R.drawable.circle_shape_red) :
                    ContextCompat.getDrawable(requireContext(), R.drawable.circle_shape_blue));

            mIvFloatingIndicatiorIcon.setImageDrawable(dialogData.mIsError ? ContextCompat.getDrawable(requireContext(), R.drawable.pop_up_fail) :
                    ContextCompat.getDrawable(requireContext(), R.drawable.pop_up_verify));


        }
    }

    @OnClick({R.id.btnPositive, R.id.btnNegative})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPositive:
            case R.id.btnNegative:
                // Both buttons share this path and the id check supplies the flag, e.g.
                // btnNegative gives false and calls negativeButtonClicked.
                notifyButtonClickListener(view.getId() == R.id.btnPositive);
                // Listeners run before the dismiss; requireNonNull throws if the fragment has no
                // dialog.
                Objects.requireNonNull(getDialog()).dismiss();
                break;
            default:
        }
    }
}
