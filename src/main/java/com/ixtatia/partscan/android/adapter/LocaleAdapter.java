/*
 * Shows a searchable list of countries in a RecyclerView and reports the tapped country to a
 * listener. It keeps two lists: the full list given at construction and the filtered list that the
 * display reads. getFilter() builds the filtered list from the full one on a worker thread, and
 * publishResults swaps it in on the UI thread. When the filtered list is empty, the adapter
 * reports a single item whose view type is the empty-search layout, so the user sees a no-results
 * row instead of a blank list.
 */
package com.ixtatia.partscan.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.model.network.Country;

import java.util.ArrayList;
import java.util.List;

public class LocaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private List<Country> mLocaleList;
    private List<Country> mFilteredList;
    private OnLocaleSelectedListener mOnLocaleSelectedListener;

    /**
     * Locale dialog adapter constructor
     *
     * @param localeList               list of locales
     * @param onLocaleSelectedListener listens for user tap on item
     */
    public LocaleAdapter(List<Country> localeList,
                         OnLocaleSelectedListener onLocaleSelectedListener) {

        this.mLocaleList = localeList;
        // Both fields start as the same list, so every country shows until a filter runs.
        this.mFilteredList = localeList;
        this.mOnLocaleSelectedListener = onLocaleSelectedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is the layout resource id returned by getItemViewType, so it is inflated
        // directly.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
        if (viewType == R.layout.row_locale_empty) {
            return new EmptySearchViewHolder(view);
        } else {
            return new LocaleViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This checks the list size, not the position: with an empty list the one reported item is
        // the empty row, and otherwise every row is a locale row.
        if (mFilteredList.size() == 0) {
            return R.layout.row_locale_empty;
        } else {
            return R.layout.row_locale;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocaleViewHolder) {
            LocaleViewHolder localeViewHolder = (LocaleViewHolder) holder;
            // Only locale rows get text; the empty row keeps the text from its layout.
            localeViewHolder.mTVLocale.setText(mFilteredList.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        // Show empty search message if list is empty
        return mFilteredList != null && mFilteredList.size() > 0 ? mFilteredList.size() : 1;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                // Runs on the filter's worker thread, so the adapter's list is left alone here.
                List<Country> filteredList;
                // An empty query restores the full list object itself, not a copy.
                if (query.isEmpty()) {
                    filteredList = mLocaleList;
                } else {
                    filteredList = new ArrayList<>();
                    for (Country country : mLocaleList) {
                        // This is a case-insensitive substring match, so the query "ger" keeps
                        // both "Germany" and "Niger".
                        if (country.getName().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(country);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                // The list is handed through FilterResults, because publishResults runs on the UI
                // thread and applies it there before redrawing.
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed list and redraws every row, which also switches to or
                // from the single empty row.
                mFilteredList = (List<Country>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface OnLocaleSelectedListener {
        void onLocaleSelected(Country country);
    }

    public class LocaleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.rlLocale)
        RelativeLayout mRLLocale;
        @BindView(R.id.tvLocale)
        TextView mTVLocale;

        /**
         * ViewHolder constructor.
         *
         * @param itemView locale item row
         */
        LocaleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position indexes mFilteredList, the same list the rows were bound from, so the
            // reported country is the one shown in the tapped row.
            mOnLocaleSelectedListener.onLocaleSelected(mFilteredList.get(getAdapterPosition()));
        }
    }

    public static class EmptySearchViewHolder extends RecyclerView.ViewHolder {
        TextView noDataText;

        EmptySearchViewHolder(View itemView) {
            super(itemView);
            noDataText = itemView.findViewById(R.id.error_text);
        }
    }
}
