/*
 * Lists the names of SettingItem entries, one row_settings row each, reusing rows through a
 * ViewHolder kept in each row's tag. getView reads items through the overridden getItem, which
 * returns entries from the same list handed to the ArrayAdapter constructor.
 */
package com.ixtatia.partscan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.model.SettingItem;

import java.util.List;
import java.util.Objects;

public class SettingsAdapter extends ArrayAdapter<SettingItem> {
    private List<SettingItem> mItems;

    static class ViewHolder {
        @BindView(R.id.tvSettingName)
        TextView mTvSettingName;

        public ViewHolder(final View v) {
            ButterKnife.bind(this, v);
        }
    }

    public SettingsAdapter(final Context context, final int textViewResourceId,
            final List<SettingItem> objects) {
        super(context, textViewResourceId, objects);
        mItems = objects;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        // A recycled view already carries the holder set on it when it was first inflated, so its
        // text view is not looked up again.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_settings, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        final SettingItem settingItem = getItem(position);
        // A null entry fails here with a NullPointerException from requireNonNull rather than
        // later inside getName.
        holder.mTvSettingName.setText(Objects.requireNonNull(settingItem).getName());
        return view;
    }

    @Override
    public SettingItem getItem(final int position) {
        // Reads mItems, the list also given to super, so this matches what the base adapter
        // counts.
        return mItems.get(position);
    }
}
