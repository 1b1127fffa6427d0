/*
 * Connects PersonalInformationActivity to its layout. The constructor finds each required view,
 * assigns the activity's six view fields and attaches click listeners for the send, confirm,
 * country and back handlers. Each view with a listener is also kept in a view2131... field so
 * unbind can detach it, and unbind clears everything once, throwing if it is called again.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.diamond.tree.android.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  /**
   * The view2131... fields exist only so unbind can reach the four clickable views and remove
   * their listeners.
   */
  private View view2131362669;

  private View view2131362193;

  private View view2131362224;

  private View view2131362050;

  /**
   * Searches the window's decor view, so the content view must already be set before this runs.
   */
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing under source, and the message names the field or
   * method that needed it. sendRelativeLayout and confirmRelativeLayout are both fields and click
   * targets, so each is found once, cast, then given a listener.
   */
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.countryNameTextView = Utils.findRequiredViewAsType(source, R.id.countryNameTextView, "field 'countryNameTextView'", TextView.class);
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText'", EditText.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.codeEditText, "field 'codeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendRelativeLayout, "field 'sendRelativeLayout' and method 'sendRelativeLayoutClick'");
    target.sendRelativeLayout = Utils.castView(view, R.id.sendRelativeLayout, "field 'sendRelativeLayout'", RelativeLayout.class);
    view2131362669 = view;
    // Rapid repeat taps are ignored by the debouncing listener, so a quick double tap normally
    // calls sendRelativeLayoutClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendRelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmRelativeLayout, "field 'confirmRelativeLayout' and method 'confirmRelativeLayoutClick'");
    target.confirmRelativeLayout = Utils.castView(view, R.id.confirmRelativeLayout, "field 'confirmRelativeLayout'", RelativeLayout.class);
    view2131362193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmRelativeLayoutClick();
      }
    });
    // codeRelativeLayout is only a field; the activity shows it after a code is sent, and it gets
    // no listener here.
    target.codeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.codeRelativeLayout, "field 'codeRelativeLayout'", RelativeLayout.class);
    // The country and back layouts only forward clicks, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.countryRelativeLayout, "method 'countryRelativeLayoutClick'");
    view2131362224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.countryRelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backRelativeLayout, "method 'backRelativeLayoutClick'");
    view2131362050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backRelativeLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // A null target means unbind already ran; throwing here avoids calling methods on the already
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryNameTextView = null;
    target.phoneNumberEditText = null;
    target.codeEditText = null;
    target.sendRelativeLayout = null;
    target.confirmRelativeLayout = null;
    target.codeRelativeLayout = null;

    // Removing each listener drops the anonymous class that captured the activity, so the views no
    // longer keep it reachable.
    view2131362669.setOnClickListener(null);
    view2131362669 = null;
    view2131362193.setOnClickListener(null);
    view2131362193 = null;
    view2131362224.setOnClickListener(null);
    view2131362224 = null;
    view2131362050.setOnClickListener(null);
    view2131362050 = null;
  }
}
