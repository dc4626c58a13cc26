/*
 * Shows one expandable row per Part in a RecyclerView. Each row's header, example hints, old and
 * new serial values, error labels and expanded state come from three parallel lists read at the
 * same position: the part list, the replacement's part details and the per-part state list. Scan
 * and edit clicks go to an OnPartsViewClickedListener with the view id, position and Part, while
 * header clicks toggle the row locally and write the result back into the state list. The
 * updateViewStatus overloads and showErrorLabels replace data and rebind every row through
 * notifyDataSetChanged.
 */
package com.ixtatia.partscan.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.customviews.ResizeTextView;
import com.ixtatia.partscan.android.model.business.PartDetails;
import com.ixtatia.partscan.android.model.business.PartListState;
import com.ixtatia.partscan.android.model.business.Replacement;
import com.ixtatia.partscan.android.model.network.Part;
import com.ixtatia.partscan.android.utils.AnimationUtils;
import com.ixtatia.partscan.android.utils.PartScanUtils;

import java.util.List;

public class PartsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String COMPONENT_POSITION = "component position";
    public static final String PART_DETAIL = "part detail";

    private OnPartsViewClickedListener mOnPartsViewClickedListener;

    /**
     * Row count comes from this list; the detail and state lists are read at the same positions,
     * so when non-empty they must be at least as long.
     */
    private List<Part> mPartList;
    private List<PartDetails> mReplacementPartList;
    /**
     * Per-row error texts and expanded flag; header taps change the entries in place, so rebinding
     * keeps the toggled state.
     */
    private List<PartListState> mPartListState;
    private Context mContext;
    private Replacement mReplacement;

    /**
     * initReplacementData reads the replacement at once, so a null replacement fails here with a
     * NullPointerException.
     */
    public PartsAdapter(final Context context, final List<Part> partList, final Replacement replacement, final OnPartsViewClickedListener listener) {
        this.mPartList = partList;
        this.mOnPartsViewClickedListener = listener;
        initReplacementData(replacement);
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, which adds the row itself.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_part, parent, false);
        return new PartViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mPartList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PartViewHolder) {
            final PartViewHolder partViewHolder = (PartViewHolder) holder;

            // Name and hints come from the Part alone, so they are set even when no detail or
            // state data exists.
            partViewHolder.mTvHeaderParts.setText(mPartList.get(position).getName());
            partViewHolder.mTvValueNewComponent.setHint(mContext.getString(R.string.placeholderExampleText, mPartList.get(position).getNewComponentExampleValue()));
            partViewHolder.mTvValueOldComponent.setHint(mContext.getString(R.string.placeholderExampleText, mPartList.get(position).getOldComponentExampleValue()));

            // Serial values, button focus and enabled state are set only when detail data exists;
            // with an empty detail list these views keep whatever they last showed.
            if (!mReplacementPartList.isEmpty()) {
                // Example: VIN present, old serial empty, new serial filled gives a highlighted
                // old scan button and a plain new one, and all four controls stay enabled.
                boolean primaryButtonStateOld = false;
                boolean primaryButtonStateNew = false;
                final boolean oldSerialNumberAvailable = !TextUtils.isEmpty(mReplacementPartList.get(position).getOldSerial());
                // Without a VIN neither scan button is highlighted and setPartsEnabled below
                // disables every scan and edit control.
                final boolean vinAvailable = !TextUtils.isEmpty(mReplacement.getVin());

                //set the focus state of the old serial button
                if (vinAvailable && !oldSerialNumberAvailable) {
                    primaryButtonStateOld = true;
                }
                PartScanUtils.setButtonFocusState(mContext, partViewHolder.mBtnScanOldComponent, primaryButtonStateOld);

                partViewHolder.mTvValueOldComponent.setText(mReplacementPartList.get(position).getOldSerial());
                final boolean newSerialNumberAvailable = !TextUtils.isEmpty(mReplacementPartList.get(position).getNewSerial());

                partViewHolder.mTvValueNewComponent.setText(mReplacementPartList.get(position).getNewSerial());

                //set the focus state of the new serial button
                if (!newSerialNumberAvailable && vinAvailable) {
                    primaryButtonStateNew = true;
                }
                PartScanUtils.setButtonFocusState(mContext, partViewHolder.mBtnScanNewComponent, primaryButtonStateNew);

                setPartsEnabled(partViewHolder, vinAvailable);
            }
            // Example: errorOld empty and errorNew non-empty hide the old label, show the new one
            // and show the header error marker, which stays hidden only when both texts are empty.
            if (!mPartListState.isEmpty()) {
                partViewHolder.mTvErrorOldComponent.setText(mPartListState.get(position).getErrorOld());
                partViewHolder.mTvErrorNewComponent.setText(mPartListState.get(position).getErrorNew());
                partViewHolder.mTvErrorNewComponent.setVisibility(mPartListState.get(position).getErrorNew().isEmpty() ? View.GONE : View.VISIBLE);
                partViewHolder.mTvErrorOldComponent.setVisibility(mPartListState.get(position).getErrorOld().isEmpty() ? View.GONE : View.VISIBLE);
                partViewHolder.mTvHeaderErrorParts.setVisibility(TextUtils.isEmpty(mPartListState.get(position).getErrorOld()) && TextUtils.isEmpty(mPartListState.get(position).getErrorNew()) ? View.GONE : View.VISIBLE);
                // Visibility is set directly, without animation, to the same end state that
                // updateCollapsibleParts animates to.
                partViewHolder.mLlCollapsableParts.setVisibility(mPartListState.get(position).isInExpandedState() ? View.VISIBLE : View.GONE);
                partViewHolder.mIvExpandIndicatorParts.setImageResource(mPartListState.get(position).isInExpandedState() ? R.drawable.ic_arrow_up_nobel : R.drawable.ic_arrow_down_nobel);
            }
        }
    }

    /**
     * Inner, not static, so click handling can reach the adapter's lists and listener.
     */
    public class PartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btnScanNewComponent)
        Button mBtnScanNewComponent;
        @BindView(R.id.btnCoScanOldComponent)
        Button mBtnScanOldComponent;
        @BindView(R.id.ibEditNewComponent)
        ImageButton mIbEditNewComponent;
        @BindView(R.id.ibEditOldComponent)
        ImageButton mIbEditOldComponent;
        @BindView(R.id.tvHeaderParts)
        TextView mTvHeaderParts;
        @BindView(R.id.ivExpandIndicatorParts)
        ImageView mIvExpandIndicatorParts;
        @BindView(R.id.tvHeaderErrorParts)
        TextView mTvHeaderErrorParts;
        @BindView(R.id.llCollapsableParts)
        LinearLayout mLlCollapsableParts;
        @BindView(R.id.rlHeaderParts)
        RelativeLayout mRlHeaderParts;
        @BindView(R.id.tvErrorNewComponent)
        TextView mTvErrorNewComponent;
        @BindView(R.id.tvErrorOldComponent)
        TextView mTvErrorOldComponent;
        @BindView(R.id.tvValueNewComponent)
        ResizeTextView mTvValueNewComponent;
        @BindView(R.id.tvValueOldComponent)
        ResizeTextView mTvValueOldComponent;

        PartViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Toggles the row with an animation and writes the new state into mPartListState, so a
         * rebind or a recycled holder shows the same state. With an empty state list, which binding
         * tolerates, there is no state to toggle.
         */
        private void updateCollapsibleParts() {
            if (mPartListState.isEmpty()) {
                return;
            }
            // getAdapterPosition is read at click time, so the toggle hits the item the row shows
            // now rather than the position it was first bound at.
            if (mPartListState.get(getAdapterPosition()).isInExpandedState()) {
                AnimationUtils.collapse(mLlCollapsableParts);
                mIvExpandIndicatorParts.setImageResource(R.drawable.ic_arrow_down_nobel);
                mPartListState.get(getAdapterPosition()).setInExpandedState(false);
            } else {
                AnimationUtils.expand(mLlCollapsableParts);
                mIvExpandIndicatorParts.setImageResource(R.drawable.ic_arrow_up_nobel);
                mPartListState.get(getAdapterPosition()).setInExpandedState(true);
            }
        }

        @OnClick({R.id.btnCoScanOldComponent, R.id.ibEditOldComponent, R.id.btnScanNewComponent, R.id.ibEditNewComponent, R.id.rlHeaderParts})
        public void onViewClicked(final View view) {
            switch (view.getId()) {
                case R.id.btnCoScanOldComponent:
                case R.id.ibEditOldComponent:
                case R.id.btnScanNewComponent:
                case R.id.ibEditNewComponent:
                    mOnPartsViewClickedListener.onPartViewClicked(view.getId(), getAdapterPosition(), mPartList.get(getAdapterPosition()));
                    break;
                case R.id.rlHeaderParts:
                    updateCollapsibleParts();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set component views enabled state.
     * @param viewHolder component view holder.
     * @param isEnabled whether the component views are enabled.
     */
    private void setPartsEnabled(@NonNull final PartViewHolder viewHolder, final boolean isEnabled) {
        //Enable/Disable view
        setImageButtonEnabledState(viewHolder.mIbEditNewComponent, isEnabled);
        setImageButtonEnabledState(viewHolder.mIbEditOldComponent, isEnabled);
        // Scan buttons only change their enabled state here; their highlight is set separately
        // through setButtonFocusState in onBindViewHolder.
        viewHolder.mBtnScanNewComponent.setEnabled(isEnabled);
        viewHolder.mBtnScanOldComponent.setEnabled(isEnabled);
    }

    /**
     * Set image button enabled state and its edit icon.
     * @param button the edit button.
     * @param isEnabled whether the button is enabled.
     */
    private void setImageButtonEnabledState(@NonNull final ImageButton button, final boolean isEnabled) {
        // Clickable and enabled are set together, and the icon is swapped explicitly so a disabled
        // button also looks disabled.
        button.setClickable(isEnabled);
        button.setEnabled(isEnabled);
        button.setImageResource(isEnabled ? R.drawable.edit_icon_enabled : R.drawable.edit_icon_disabled);
    }

    /**
     * Keeps the current part list and takes new detail and state lists from the given replacement
     * before rebinding every row.
     */
    public void updateViewStatus(final Replacement replacement) {
        initReplacementData(replacement);
        notifyDataSetChanged();
    }

    public void updateViewStatus(final List<Part> newPartList, final Replacement replacement) {
        // Copies into the list object held since construction, so the caller that passed it in
        // sees the new contents too.
        mPartList.clear();
        mPartList.addAll(newPartList);
        initReplacementData(replacement);
        notifyDataSetChanged();
    }

    public interface OnPartsViewClickedListener {
        /**
         * Callback method when part view clicked.
         * @param viewId view id
         * @param position component position in list
         * @param part the clicked part.
         */
        void onPartViewClicked(final int viewId, final int position, final Part part);
    }

    /**
     * Sets the replacement and both lists derived from it together, so detail and state data
     * always come from the same replacement; every construction and update path goes through here.
     */
    private void initReplacementData(final Replacement replacement) {
        mReplacement = replacement;
        mReplacementPartList = replacement.getPartDetail();
        mPartListState = replacement.getPartListState();
    }

    /**
     * Replaces only the state list; detail data and the replacement stay as they were. The new
     * list needs one entry per part, or binding reads past its end.
     */
    public void showErrorLabels(final List<PartListState> partListStateUpdated) {
        mPartListState = partListStateUpdated;
        notifyDataSetChanged();
    }
}
