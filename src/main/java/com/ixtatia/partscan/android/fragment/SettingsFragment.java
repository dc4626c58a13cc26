/*
 * Shows a fixed list of two settings, advanced and history, and reports the type of the tapped one
 * to the hosting activity. The host is captured in onAttach and the list is built in onCreateView,
 * so a tap can only arrive after both have run.
 */
package com.ixtatia.partscan.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.adapter.SettingsAdapter;
import com.ixtatia.partscan.android.model.SettingItem;

import java.util.Arrays;
import java.util.List;

/**
 * Lists the settings entries; a tap is handed to the hosting activity.
 */
public class SettingsFragment extends Fragment {

    @BindView(R.id.lvSettings)
    ListView mLvSettings;

    private SettingsInteractionListener mListener;

    public interface SettingsInteractionListener {
        void onSettingClicked(SettingItem.SettingItemType settingItemType);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement SettingsInteractionListener; any other host fails here with a
        // ClassCastException as soon as the fragment is attached.
        mListener = (SettingsInteractionListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        // The row order here decides which type a position maps to: position 0 is advanced and
        // position 1 is history.
        final List<SettingItem> settingItems = Arrays.asList(
                new SettingItem(SettingItem.SettingItemType.SIT_ADVANCED, getString(R.string.settingsAdvanced)),
                new SettingItem(SettingItem.SettingItemType.SIT_HISTORY, getString(R.string.settingsHistory)));
        mLvSettings.setAdapter(new SettingsAdapter(requireContext(), R.layout.row_settings, settingItems));
        // The handler reads the same list the adapter shows, so a tapped position maps straight to
        // its item.
        mLvSettings.setOnItemClickListener((parent, itemView, position, id) ->
                mListener.onSettingClicked(settingItems.get(position).getType()));
        return view;
    }
}
