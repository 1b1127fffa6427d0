/*
 * Lets the user pick a country, enter a phone number and confirm it with a code sent by the
 * server. onCreate builds a sorted country list from libphonenumber's supported regions, and the
 * country dialog stores an index into that list in choice, which setUser later reads. Pressing
 * send saves the number through setUser, whose response triggers sendCode; an OK reply reveals the
 * code entry area, and confirm submits the typed code and refreshes the stored user on success.
 * When the stored user is already authenticated, the inputs are locked and the country and send
 * handlers return at once.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.DiamondTreeUtils;
import com.lanrerex.diamond.tree.android.R;
import com.lanrerex.diamond.tree.android.domain.ApiResponse;
import com.lanrerex.diamond.tree.android.domain.PhoneNumber;
import com.lanrerex.diamond.tree.android.domain.user.SetUserRequest;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalInformationActivity extends AppCompatActivity {

  /**
   * After onCreate this is sorted by English country name; choice indexes into it, so its order
   * must stay fixed while the activity is open.
   */
  private List<PhoneNumber> phoneNumbers = new ArrayList<>();
  /**
   * -1 means no country picked yet; otherwise an index into phoneNumbers taken from the dialog.
   */
  private int choice = -1;
  private final Gson gson = new Gson();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personal_information);
    ButterKnife.bind(this);

    phoneNumberEditText.setHint("authentication bonus 1 points");

    // One entry per supported region, e.g. region "DE" gives country code 49 and display name
    // "Germany".
    for (String region : PhoneNumberUtil.getInstance().getSupportedRegions()) {
      phoneNumbers.add(
          PhoneNumber.builder()
              .countryCode(region)
              .countryPhoneNumberCode(PhoneNumberUtil.getInstance().getCountryCodeForRegion(region))
              .countryName(new Locale(Locale.ENGLISH.getLanguage(), region).getDisplayCountry(Locale.ENGLISH))
              .build());
    }

    // Sorting produces a new list, and both the dialog labels and choice refer to positions in
    // this sorted order.
    phoneNumbers = phoneNumbers
        .stream()
        .sorted(Comparator.comparing(PhoneNumber::getCountryName))
        .collect(Collectors.toList());

    choice = -1;

    // An already verified user sees the stored number and country read-only, with the send button
    // drawn in its off style.
    if (DataHouse.getUser(getApplicationContext()).isPhoneNumberAuthenticated()) {

      phoneNumberEditText.setEnabled(false);
      phoneNumberEditText.setText(DataHouse.getUser(getApplicationContext()).getPhoneNumber());
      sendRelativeLayout.setBackground(getResources().getDrawable(R.drawable.daily_check_rectangle_off));

      // The stored country code is expected to be one of the supported regions, since get() needs
      // a match.
      PhoneNumber phoneNumber = phoneNumbers
          .stream()
          .filter(s -> s
              .getCountryCode()
              .equals(DataHouse.getUser(getApplicationContext()).getCountryCode())).findFirst().get();

      // Same label format as the dialog, e.g. "Germany (+49)".
      countryNameTextView.setText(String.format("%s (+%d)", phoneNumber.getCountryName(), phoneNumber.getCountryPhoneNumberCode()));
    }
  }

  @OnClick(R.id.countryRelativeLayout)
  public void countryRelativeLayoutClick() {
    if (DataHouse.getUser(getApplicationContext()).isPhoneNumberAuthenticated()) {
      return;
    }

    // Labels are built in list order, so the dialog's which index equals the matching index into
    // phoneNumbers.
    List<String> strings = phoneNumbers
        .stream()
        .map(s -> String.format("%s (+%d)", s.getCountryName(), s.getCountryPhoneNumberCode()))
        .collect(Collectors.toList());

    String[] array = strings.toArray(new String[strings.size()]);

    AlertDialog.Builder builder = new AlertDialog.Builder(PersonalInformationActivity.this);

    // Only the label and index are kept; the country code itself is read from phoneNumbers at
    // index choice when the number is sent.
    builder.setItems(array, (dialog, which) -> {
      String countryName = array[which];
      countryNameTextView.setText(countryName);
      choice = which;
    });

    AlertDialog dialog = builder.create();
    dialog.show();
  }

  @OnClick(R.id.sendRelativeLayout)
  public void sendRelativeLayoutClick() {

    if (DataHouse.getUser(getApplicationContext()).isPhoneNumberAuthenticated()) {
      return;
    }

    // The code area only becomes visible after a code was sent, so further presses do not request
    // another one.
    if (codeRelativeLayout.getVisibility() == View.VISIBLE) {
      return;
    }

    if (choice == -1) {
      DiamondTreeUtils.showMessage(PersonalInformationActivity.this, "You have to choose a country.", false);
      return;
    }

    // Trimmed, so input made only of spaces counts as empty.
    String phoneNumber = phoneNumberEditText.getText().toString().trim();

    if (phoneNumber.length() == 0) {
      DiamondTreeUtils.showMessage(PersonalInformationActivity.this, "You have to input a phone number.", false);
      return;
    }

    setUser(phoneNumber);
  }

  /**
   * Requests a verification code for the user behind the stored token. A non-OK code shows the
   * server's message, and a missing body throws inside the try and shows a retry prompt instead.
   * Only on OK does the send button switch to its off style and the code area appear, which also
   * makes later send presses return early.
   */
  private void sendCode() {
    DataHouse
        .getApiService(PersonalInformationActivity.this)
        .sendCode(DataHouse.getToken(PersonalInformationActivity.this)).enqueue(new Callback<ApiResponse>() {
      @Override
      public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
          if (!response.body().getResponseCode().equals("OK")) {
            DiamondTreeUtils.showMessage(PersonalInformationActivity.this, response.body().getErrorMessage(), false);
            return;
          }
        } catch (Exception e) {
          e.printStackTrace();
          DiamondTreeUtils.showMessage(PersonalInformationActivity.this, "Please try again", true);
          return;
        }

        sendRelativeLayout.setBackground(getResources().getDrawable(R.drawable.daily_check_rectangle_off));
        codeRelativeLayout.setVisibility(View.VISIBLE);
      }

      @Override
      public void onFailure(Call<ApiResponse> call, Throwable t) {

      }
    });
  }

  /**
   * Saves the number with the country code at index choice, so choice must not be -1, which
   * sendRelativeLayoutClick checks first. Any HTTP response, whatever its body, goes on to
   * sendCode; a network failure leaves the screen as it was.
   */
  private void setUser(String phoneNumber) {
    DataHouse
        .getApiService(getApplicationContext())
        .setUser(DataHouse.getToken(PersonalInformationActivity.this), SetUserRequest
            .builder()
            .phoneNumber(phoneNumber)
            .countryCode(phoneNumbers.get(choice).getCountryCode())
            .build()).enqueue(new Callback<ApiResponse>() {
      @Override
      public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        sendCode();
      }

      @Override
      public void onFailure(Call<ApiResponse> call, Throwable t) {

      }
    });
  }

  @OnClick(R.id.confirmRelativeLayout)
  public void confirmRelativeLayoutClick() {
    // Sent as typed, without the trimming applied to the phone number.
    String code = codeEditText.getText().toString();

    DataHouse
        .getApiService(PersonalInformationActivity.this)
        .confirmCode(DataHouse.getToken(PersonalInformationActivity.this), code).enqueue(new Callback<ApiResponse>() {

      @Override
      public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // Retrofit gives no body for a non-2xx response, so this branch also covers server errors.
        if (response.body() == null) {
          DiamondTreeUtils.showMessage(PersonalInformationActivity.this, "Please try again", true);
          return;
        }

        if (!response.body().getResponseCode().equals("OK")) {
          DiamondTreeUtils.showMessage(PersonalInformationActivity.this, response.body().getErrorMessage(), false);
          return;
        }

        // Reloads the stored user so later isPhoneNumberAuthenticated checks can see the verified
        // number.
        DataHouse.refreshUser(getApplicationContext());

        DiamondTreeUtils.showMessage(PersonalInformationActivity.this, "Your phone number has been authenticated.", true);
      }

      @Override
      public void onFailure(Call<ApiResponse> call, Throwable t) {

      }
    });
  }

  /**
   * These fields are filled by ButterKnife.bind in onCreate and must not be used before that call.
   */
  @BindView(R.id.countryNameTextView)
  public TextView countryNameTextView;

  @BindView(R.id.phoneNumberEditText)
  public EditText phoneNumberEditText;

  @BindView(R.id.codeEditText)
  public EditText codeEditText;

  @BindView(R.id.sendRelativeLayout)
  public RelativeLayout sendRelativeLayout;

  @BindView(R.id.confirmRelativeLayout)
  public RelativeLayout confirmRelativeLayout;

  @BindView(R.id.codeRelativeLayout)
  public RelativeLayout codeRelativeLayout;

  @OnClick(R.id.backRelativeLayout)
  public void backRelativeLayoutClick() {
    finish();
  }
}
