package com.ralnezo.sdk.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.databinding.GadFragmentMissionListBinding;
import com.ralnezo.sdk.model.MissionListResponse;
import com.ralnezo.sdk.ui.adapter.MissionAdapter;
import com.ralnezo.sdk.viewmodel.GadMissionListViewModel;

/**
 * Read-only list of missions with an empty-state view. Item clicks do nothing.
 */
public class MissionListFragment extends BaseFragment {
    public GadFragmentMissionListBinding binding;
    public MissionAdapter adapter;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.gad_fragment_mission_list,
                container,
                false
        );
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GadMissionListViewModel viewModel = new ViewModelProvider(this).get(GadMissionListViewModel.class);
        binding.toolbar.setNavigationIcon(R.drawable.ic_baseline_close);
        binding.toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        binding.toolbar.setTitleTextColor(Color.WHITE);
        binding.toolbar.setTitle(R.string.mission_list);
        adapter = new MissionAdapter((v, mission) -> {
        });
        binding.missionList.setAdapter(adapter);
        viewModel.getMissions().observe(getViewLifecycleOwner(), this::showMissions);
    }

    /**
     * Progress is hidden for every result, including failure. On a null response the adapter keeps
     * its previous items.
     */
    private void showMissions(MissionListResponse response) {
        hideProgress();
        if (response == null) {
            Toast.makeText(requireContext(), R.string.error_msg_get_missions, Toast.LENGTH_SHORT).show();
        } else {
            adapter.items = response.getItems();
            adapter.notifyDataSetChanged();
            // The empty view shows when the item list is null or has no entries.
            binding.empty.setVisibility(response.getItems() == null || response.getItems().size() <= 0 ? View.VISIBLE : View.GONE);
        }
    }
}
