/*
 * Side menu that shows the signed-in user's e-mail and the app version, and sends the user to the
 * other screens. The shop opens only at 500 points or more; point history and invitation code
 * screens open directly. Sign-out asks for confirmation and then returns a special result code to
 * the caller. Other rows open an external channel link or an e-mail composer prefilled with the
 * user's invitation code. Most taps also log an analytics event through FirebaseAnalytics.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrerex.diamond.tree.android.BuildConfig;
import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.DiamondTreeUtils;
import com.lanrerex.diamond.tree.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.MessageFormat;

public class SideMenuActivity extends AppCompatActivity {
  private static final int SHOP_ACTIVITY_REQUEST_CODE = 6465;
  @BindView(R.id.progressLayout) public RelativeLayout progressLayout;
  @BindView(R.id.emailTextView) public TextView emailTextView;
  @BindView(R.id.versionTextView) public TextView versionTextView;
  @BindView(R.id.shopRelativeLayout) public RelativeLayout shopRelativeLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_side_menu);
    ButterKnife.bind(this);
    // The user is read from DataHouse when the menu is created, so the e-mail shown is the one
    // stored when the menu opened.
    emailTextView.setText(DataHouse.getUser(getApplicationContext()).getEmail());
    // Shows the build's version name after the word "version".
    versionTextView.setText(MessageFormat.format("version {0}", BuildConfig.VERSION_NAME));
  }

  @OnClick(R.id.shopRelativeLayout)
  public void shopRelativeLayoutClick() {
    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("shopRelativeLayoutClick", new Bundle());
    // The balance comes back as a Number and is compared as a double, so a balance of 499.5 shows
    // the message and a balance of exactly 500 opens the shop.
    if (DataHouse.getUser(getApplicationContext()).getPoint().doubleValue() < 500.0) {
      DiamondTreeUtils.showMessage(this, "You can use it from more than 500 points.", false);
    } else {
      goShop();
    }
  }

  private void goShop() {
    Intent intent = new Intent(this, ShopActivity.class);
    startActivityForResult(intent, SHOP_ACTIVITY_REQUEST_CODE);
  }

  @OnClick(R.id.backRelativeLayout)
  public void backRelativeLayoutClick() {
    // Finishing without setResult leaves the caller with RESULT_CANCELED, which separates a plain
    // back from a sign-out.
    finish();
  }

  @OnClick(R.id.pointHistoryRelativeLayout)
  public void pointHistoryRelativeLayoutClick() {
    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("pointHistoryRelativeLayoutClick", new Bundle());
    startActivity(new Intent(this, PointHistoryActivity.class));
  }

  @OnClick(R.id.useInvitationCodeRelativeLayout)
  public void useInvitationCodeRelativeLayoutClick() {
    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("useInvitationCodeRelativeLayoutClick", new Bundle());
    startActivity(new Intent(this, UseInvitationCodeActivity.class));
  }

  @OnClick(R.id.signOutRelativeLayout)
  public void signOutRelativeLayoutClick() {
    new AlertDialog.Builder(this)
      .setMessage("Do you want to sign out?")
      .setCancelable(false)
      .setPositiveButton("Yes", (dialogInterface, i) -> {
        // This result code tells the caller to sign the user out
        setResult(MainActivity.SIGN_OUT_RESULT_CODE, new Intent());
        // setResult has to run before finish so the sign-out code is delivered as this activity's
        // result.
        finish();
      })
      .setNegativeButton("No", (dialogInterface, i) -> {
        dialogInterface.dismiss();
      }).show();
  }

  @OnClick(R.id.telegramRelativeLayout)
  public void telegramRelativeLayoutClick() {
    // Hands the link to whichever installed app handles this URI, such as a browser.
    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
    startActivity(browserIntent);
  }

  @OnClick(R.id.emailRelativeLayout)
  public void emailRelativeLayoutClick() {
    // This tap is logged under its own event name, and analytics queries must match that name as
    // written.
    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("helpTextViewClick", new Bundle());
    // The selector limits the chooser to e-mail apps
    Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
    selectorIntent.setData(Uri.parse("mailto:"));

    Intent emailIntent = new Intent(Intent.ACTION_SEND);
    // EXTRA_EMAIL takes a String array, even for a single recipient.
    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
    // The subject line is prefilled with the user's invitation code rather than left blank.
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, DataHouse.getUser(getApplicationContext()).getInvitationCode());
    emailIntent.setSelector(selectorIntent);

    // The chooser asks the user each time which matching app to use, instead of reusing a default.
    startActivity(Intent.createChooser(emailIntent, "Send email"));
  }
}
