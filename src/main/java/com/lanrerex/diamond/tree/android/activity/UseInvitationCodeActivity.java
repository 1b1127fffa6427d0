/*
 * Shows the signed-in user's own invitation code, lets them share it, and sends another user's
 * code to the server. onCreate binds the views through ButterKnife and fills the code from the
 * cached user held by DataHouse. The OK tap trims the input and rejects an empty code on the
 * device. Otherwise it enqueues the request with the stored token, and only a response code of
 * "OK" refreshes the user and shows the success message. Every handler needs the views bound in
 * onCreate, so none of them may run earlier.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.DiamondTreeUtils;
import com.lanrerex.diamond.tree.android.R;
import com.lanrerex.diamond.tree.android.domain.ApiResponse;

import java.text.MessageFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the user's own invitation code and takes another user's code, which the server rewards.
 */
public class UseInvitationCodeActivity extends AppCompatActivity {
    @BindView(R.id.invitationCodeEditText)
    public EditText invitationCodeEditText;
    @BindView(R.id.invitationCodeTextView)
    public TextView invitationCodeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_invitation_code);
        // ButterKnife looks the views up in the layout that is already inflated, so this must
        // follow setContentView; until it runs, both fields are null.
        ButterKnife.bind(this);

        invitationCodeTextView.setText(DataHouse.getUser(getApplicationContext()).getInvitationCode());
    }

    @OnClick(R.id.okRelativeLayout)
    public void okRelativeLayoutClick() {
        // Trimming makes input made only of spaces count as empty: "  " becomes "" and gets the
        // warning without any request.
        String invitationCode = invitationCodeEditText.getText().toString().trim();

        if (invitationCode.isEmpty()) {
            DiamondTreeUtils.showMessage(this, "You have to input an invitation code.", false);
            return;
        }

        DataHouse.getApiService(getApplicationContext()).useInvitationCode(DataHouse.getToken(getApplicationContext()), invitationCode).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Retrofit leaves the body null for a non-2xx status as well as for an empty
                // answer, so both cases show the retry message.
                if (response.body() == null) {
                    DiamondTreeUtils.showMessage(UseInvitationCodeActivity.this, "Please try again", false);
                    return;
                }

                // Comparing from the literal side tolerates a null response code, which is then
                // treated as a failure and its error message is shown.
                if (!"OK".equals(response.body().getResponseCode())) {
                    DiamondTreeUtils.showMessage(UseInvitationCodeActivity.this, response.body().getErrorMessage(), false);
                    return;
                }

                // The cached user is refreshed only after an accepted code; every rejected or
                // failed request leaves it as it was.
                DataHouse.refreshUser(getApplicationContext());
                DiamondTreeUtils.showMessage(UseInvitationCodeActivity.this, "The invitation code has been applied.", true);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
            }
        });
    }

    @OnClick(R.id.backRelativeLayout)
    public void backRelativeLayoutClick() {
        finish();
    }

    @OnClick(R.id.shareInvitationCodeLinearLayout)
    public void shareInvitationCodeLinearLayoutClick() {
        // For example, code ABC gives "Invitation Code : ABC", a line break, then the store URL.
        // The pattern has no single quotes, so MessageFormat inserts both arguments as written.
        String text = MessageFormat.format("Invitation Code : {0}\n{1}", DataHouse.getUser(getApplicationContext()).getInvitationCode(), DataHouse.getStoreUrl(this));
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        // A null chooser title lets the system use its default title; any app that accepts
        // text/plain can receive the text.
        startActivity(Intent.createChooser(sendIntent, null));
    }
}
