/*
 * Base fragment that lays a centered progress spinner over the activity's content frame. The
 * progress field remembers the one spinner, so repeated show calls add nothing more and hide
 * removes exactly that view. onDestroyView hides it, so the spinner does not outlive the
 * fragment's view.
 */
package com.ralnezo.sdk.ui.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * Fragment with a progress spinner shown over the activity's content.
 */
public class BaseFragment extends Fragment {
    private ProgressBar progress;

    /**
     * Shows the spinner; does nothing if it is already shown or the fragment has no activity.
     */
    public void showProgress() {
        if (progress != null || getActivity() == null) {
            return;
        }
        View content = getActivity().findViewById(android.R.id.content);
        // When the content view is not a FrameLayout nothing is added and progress stays null, so
        // a later showProgress tries again.
        if (content instanceof FrameLayout) {
            progress = new ProgressBar(content.getContext());
            ((FrameLayout) content).addView(progress, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /**
     * Removes the spinner if it is shown.
     */
    public void hideProgress() {
        if (progress == null) {
            return;
        }
        // The parent check covers a spinner that was already detached; the field is cleared either
        // way.
        if (progress.getParent() instanceof ViewGroup) {
            ((ViewGroup) progress.getParent()).removeView(progress);
        }
        // Clearing the field lets the next showProgress add a new spinner.
        progress = null;
    }

    @Override
    public void onDestroyView() {
        // The spinner is removed while the activity's content view is still there, before the
        // superclass tears the view down.
        hideProgress();
        super.onDestroyView();
    }
}
