/*
 * Hand-written binding for the ad mission layout. The constructor looks up every view once,
 * including a nested top-bar binding. The setters then push values straight into those views, with
 * no observation. setAdvertisement fills the top bar's texts, and setListener wires the three
 * image slots to one listener, each call carrying its slot index.
 */
package com.ralnezo.sdk.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.model.Advertisement;
import com.ralnezo.sdk.ui.fragment.AdMissionFragment;

/**
 * Binding of gad_fragment_ad_mission. Variables: advertisement (title and description in the top
 * bar) and listener (taps on image slot i call onAction(view, i)).
 */
public class GadFragmentAdMissionBinding extends ViewDataBinding {
    public final GadTopBarBinding top;
    public final View close;
    public final Button confirm;
    public final EditText edit;
    public final ImageView image0;
    public final ImageView image1;
    public final ImageView image2;
    private Advertisement advertisement;

    public GadFragmentAdMissionBinding(Object bindingComponent, View root) {
        // The last argument is the count of observed local fields; it is 0 because this binding
        // observes nothing.
        super(bindingComponent, root, 0);
        // The top bar gets its own binding, rooted at the view with id top, so its title and
        // description are reached through it.
        top = new GadTopBarBinding(bindingComponent, root.findViewById(R.id.top));
        close = root.findViewById(R.id.close);
        confirm = root.findViewById(R.id.confirm);
        edit = root.findViewById(R.id.edit);
        image0 = root.findViewById(R.id.image0);
        image1 = root.findViewById(R.id.image1);
        image2 = root.findViewById(R.id.image2);
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
        // A null advertisement clears both texts, and the field keeps that null.
        top.title.setText(advertisement == null ? null : advertisement.getTitle());
        top.description.setText(advertisement == null ? null : advertisement.getDescription());
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public void setListener(AdMissionFragment.ImageActionListener listener) {
        // Array order fixes each slot's index: image0 reports 0 and image2 reports 2.
        ImageView[] slots = {image0, image1, image2};
        for (int i = 0; i < slots.length; i++) {
            // The lambda needs an effectively final copy of the loop counter.
            final int index = i;
            // A null listener removes the click listeners from all three slots.
            slots[i].setOnClickListener(listener == null ? null : v -> listener.onAction(v, index));
        }
    }
}
