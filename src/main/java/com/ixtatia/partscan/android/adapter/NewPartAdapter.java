/*
 * Lists parts in a RecyclerView, one row for each entry in partDetailList. Each row shows the part
 * name with a localized "new" label, plus the new serial number from the partList entry that has
 * the same id. The two lists are joined by id at bind time.
 */
package com.ixtatia.partscan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.model.network.Part;
import com.ixtatia.partscan.android.model.network.PartDto;

import java.util.List;

public class NewPartAdapter extends RecyclerView.Adapter<NewPartAdapter.ViewHolder> {

    private List<Part> partDetailList;
    private List<PartDto> partList;
    private Context context;

    public NewPartAdapter(List<Part> partDetailList, List<PartDto> partList){

        this.partDetailList = partDetailList;
        this.partList = partList;
    }

    @Override
    public NewPartAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is kept so onBindViewHolder can resolve the title string, since a
        // holder is always created before it is bound.
        context = parent.getContext();
        return new NewPartAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_part, parent, false));
    }

    @Override
    public void onBindViewHolder(NewPartAdapter.ViewHolder holder, int position) {
        // Searches partList in order for the PartDto whose id equals this row's Part id; the first
        // match is used and any later duplicate is ignored.
        for (PartDto part : partList) {
            if (part.getId().equals(partDetailList.get(position).getId())) {
                holder.tvPartNew.setText(part.getNewSerialNumber());
                break;
            }
        }

        // For a part named "Door", this shows "Door - " followed by the scanPartTitleNew string.
        holder.tvPartHeader.setText(partDetailList.get(position).getName() + " - " + context.getString(R.string.scanPartTitleNew));
    }

    @Override
    public int getItemCount() {
        return partDetailList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPartHeader)
        public TextView tvPartHeader;

        @BindView(R.id.tvPartNew)
        public TextView tvPartNew;

        public ViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);
        }
    }
}
