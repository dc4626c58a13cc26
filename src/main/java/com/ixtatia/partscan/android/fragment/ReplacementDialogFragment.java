package com.ixtatia.partscan.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.partscan.android.PartScanApplication;
import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.adapter.NewPartAdapter;
import com.ixtatia.partscan.android.handlers.NetworkHandler;
import com.ixtatia.partscan.android.handlers.PartScanNetworkDefaultHandler;
import com.ixtatia.partscan.android.model.network.BaseResponse;
import com.ixtatia.partscan.android.model.network.Part;
import com.ixtatia.partscan.android.model.network.PartDto;
import com.ixtatia.partscan.android.model.network.ReplacementDtoV3;
import com.ixtatia.partscan.android.model.network.ReplacementResponse;
import com.ixtatia.partscan.android.utils.ObjectProvider;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows the replacement held by ObjectProvider for confirmation and posts it on confirm. The
 * hosting activity learns the outcome through ReplacementSentListener.
 */
public class ReplacementDialogFragment extends AppCompatDialogFragment {

    public static final String TAG = ReplacementDialogFragment.class.getSimpleName();

    @BindView(R.id.tvReplacementVin)
    TextView mTvReplacementVin;
    @BindView(R.id.rvNewParts)
    RecyclerView mRvNewParts;
    @BindView(R.id.btnReplacementConfirm)
    Button mBtnReplacementConfirm;
    @BindView(R.id.btnReplacementCancel)
    Button mBtnReplacementCancel;
    @BindView(R.id.pbReplacement)
    ProgressBar mPbReplacement;

    @Inject
    NetworkHandler mNetworkHandler;

    @Inject
    ObjectProvider mObjectProvider;

    @Inject
    SharedPreferenceHandler mSharedPreferenceHandler;

    public interface ReplacementSentListener {
        void onReplacementSent(String replacementId);

        void onReplacementFailed(BaseResponse baseResponse);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PartScanApplication) requireActivity().getApplication()).getmDataComponent().inject(this);
        setStyle(STYLE_NO_TITLE, R.style.PartScanDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_replacement, container, false);
        ButterKnife.bind(this, view);
        ReplacementDtoV3 replacementDto = mObjectProvider.getReplacementDto();
        mTvReplacementVin.setText(replacementDto.getVin());
        mRvNewParts.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRvNewParts.setAdapter(new NewPartAdapter(getSentParts(replacementDto.getRecalledParts()), replacementDto.getRecalledParts()));
        return view;
    }

    /**
     * The recall's parts that the replacement holds, in the recall's order.
     */
    private List<Part> getSentParts(List<PartDto> partDtos) {
        List<Part> sentParts = new ArrayList<>();
        for (Part part : mSharedPreferenceHandler.getActiveRecall().getPartDetails()) {
            for (PartDto partDto : partDtos) {
                if (partDto.getId() == part.getId()) {
                    sentParts.add(part);
                    break;
                }
            }
        }
        return sentParts;
    }

    @OnClick({R.id.btnReplacementConfirm, R.id.btnReplacementCancel})
    public void onClick(View view) {
        if (view.getId() == R.id.btnReplacementConfirm) {
            postReplacement();
        } else {
            dismiss();
        }
    }

    private void postReplacement() {
        mPbReplacement.setVisibility(View.VISIBLE);
        mBtnReplacementConfirm.setEnabled(false);
        mBtnReplacementCancel.setEnabled(false);
        final ReplacementSentListener listener = (ReplacementSentListener) requireActivity();
        mNetworkHandler.postReplacement(mObjectProvider.getReplacementDto(), new PartScanNetworkDefaultHandler() {
            @Override
            public void onReplacementCreated(ReplacementResponse replacementResponse) {
                String replacementId = replacementResponse.getData().getReplacementId();
                mSharedPreferenceHandler.saveLastSentId(replacementId);
                dismissAllowingStateLoss();
                listener.onReplacementSent(replacementId);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                dismissAllowingStateLoss();
                listener.onReplacementFailed(baseResponse);
            }
        });
    }
}
