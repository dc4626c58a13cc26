package com.ixtatia.partscan.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.partscan.android.R;

/**
 * Non-cancelable dialog with a header and a spinning progress bar, shown while a request runs.
 */
public class ProgressDialogFragment extends AppCompatDialogFragment {

    public static final String TAG = ProgressDialogFragment.class.getSimpleName();
    private static final String KEY_HEADER = "header";

    @BindView(R.id.tvWaitingHeader)
    TextView mTvWaitingHeader;
    @BindView(R.id.pbWaiting)
    ProgressBar mPbWaiting;

    public static ProgressDialogFragment newInstance(String header) {
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_HEADER, header);
        progressDialogFragment.setArguments(bundle);
        return progressDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PartScanDialogStyle);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress, container);
        ButterKnife.bind(this, view);
        mTvWaitingHeader.setText(requireArguments().getString(KEY_HEADER));
        return view;
    }
}
