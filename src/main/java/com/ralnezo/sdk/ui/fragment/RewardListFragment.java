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
import com.ralnezo.sdk.databinding.GadFragmentRewardListBinding;
import com.ralnezo.sdk.model.RewardListResponse;
import com.ralnezo.sdk.ui.adapter.RewardAdapter;
import com.ralnezo.sdk.viewmodel.GadRewardListViewModel;

/**
 * Read-only list of rewards with an empty-state view. Item clicks do nothing.
 */
public class RewardListFragment extends BaseFragment {
    public GadFragmentRewardListBinding binding;
    public RewardAdapter adapter;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.gad_fragment_reward_list,
                container,
                false
        );
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GadRewardListViewModel viewModel = new ViewModelProvider(this).get(GadRewardListViewModel.class);
        binding.toolbar.setNavigationIcon(R.drawable.ic_baseline_close);
        binding.toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        binding.toolbar.setTitleTextColor(Color.WHITE);
        binding.toolbar.setTitle(R.string.reward_list);
        adapter = new RewardAdapter((v, reward) -> {
        });
        binding.rewardList.setAdapter(adapter);
        viewModel.getRewards().observe(getViewLifecycleOwner(), this::showRewards);
    }

    /**
     * Progress is hidden for every result, including failure. On a null response the adapter keeps
     * its previous items.
     */
    private void showRewards(RewardListResponse response) {
        hideProgress();
        if (response == null) {
            Toast.makeText(requireContext(), R.string.error_msg_get_rewards, Toast.LENGTH_SHORT).show();
        } else {
            adapter.items = response.getItems();
            adapter.notifyDataSetChanged();
            // The empty view shows when the item list is null or has no entries.
            binding.empty.setVisibility(response.getItems() == null || response.getItems().size() <= 0 ? View.VISIBLE : View.GONE);
        }
    }
}
