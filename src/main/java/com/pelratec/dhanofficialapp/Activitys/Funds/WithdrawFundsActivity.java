/*
 * Lets the stored user ask to withdraw points from the wallet. On creation it loads the wallet
 * balance from the backend into wallet_amount and the balance label. The button handler checks the
 * entered points against that cached balance before it sends a withdraw request. The request
 * carries the balance expected after the withdrawal, computed here from the cached value, and the
 * status string in the reply picks the dialog. The check depends on getWalletAmount having
 * answered first: until it does, wallet_amount is 0, so any positive entry is rejected as
 * insufficient.
 */
package com.pelratec.dhanofficialapp.Activitys.Funds;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelratec.dhanofficialapp.Api.NetworkClient;
import com.pelratec.dhanofficialapp.BaseActivity;
import com.pelratec.dhanofficialapp.Model.ResultResponse;
import com.pelratec.dhanofficialapp.Model.User;
import com.pelratec.dhanofficialapp.R;
import com.pelratec.dhanofficialapp.SpecialClesses.DialogBox;
import com.pelratec.dhanofficialapp.SpecialClesses.Variables;
import com.pelratec.dhanofficialapp.Storage.SharedPrefrense;
import com.google.android.material.button.MaterialButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A withdraw request of points from the wallet, pending until the admin clears it.
 */
public class WithdrawFundsActivity extends BaseActivity {
    EditText point;
    MaterialButton btn_withdraw;
    TextView wallet_amounts;
    User user;
    /**
     * Last balance read from the backend, 0 until getWalletAmount succeeds. It is used both for
     * the balance check and to compute final_point.
     */
    int wallet_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_funds);
        getSupportActionBar().setTitle("Withdraw Funds");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        point = findViewById(R.id.point);
        btn_withdraw = findViewById(R.id.btn_withdraw);
        wallet_amounts = findViewById(R.id.wallet_amount);
        // dialogBox is a superclass field and must be set before any loader or dialog on this
        // screen is shown.
        dialogBox = new DialogBox(this);
        user = SharedPrefrense.getmInstance(this).getUser();
        if (isInternetConnction()) {
            getWalletAmount(user.getUr_id());
        } else {
            showNoNetworkConnection();
        }

        btn_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = point.getText().toString();
                // Empty input is caught before parsing. For example, entering 150 against a
                // balance of 100 fails the next check and shows the insufficient balance error.
                if (amount.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                } else if (Integer.parseInt(amount) > wallet_amount) {
                    point.setError("Insufficient Balance !");
                    point.requestFocus();
                } else if (isInternetConnction()) {
                    GotoForWithdrawPoint(amount);
                } else {
                    showNoNetworkConnection();
                }
            }
        });
    }

    /**
     * final_point is the balance expected after the withdrawal: with wallet_amount 500 and amount
     * "200", 300 is sent. The request goes out as type Withdraw, Debit, mode Offline, with an
     * empty transaction id.
     */
    private void GotoForWithdrawPoint(String amount) {
        int final_point = wallet_amount - Integer.parseInt(amount);
        dialogBox.ShowLoader(true, true);
        NetworkClient.getmInstance().getApi()
                .SaveTransactions(
                        String.valueOf(user.getUr_id()),
                        amount,
                        "Withdraw",
                        "Debit",
                        "",
                        "Offline",
                        String.valueOf(final_point), Variables.app_id
                ).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                dialogBox.CloseLoader();
                // A missing body is mapped to "error" so the comparisons below never see null. Any
                // status other than success or exist falls through to the generic error dialog.
                String status = response.body() == null ? "error" : response.body().getResponse();
                if (status.equals("success")) {
                    dialogBox.ShowDialogBox("Withdraw Request Successful Send...", "success");
                } else if (status.equals("exist")) {
                    dialogBox.ShowDialogBox("Already Requested Please Clear This..", "error");
                } else {
                    dialogBox.ShowDialogBox("Error Withdraw Point ! try after some time.", "error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Error Withdraw Point ! try after some time.", "error");
            }
        });
    }

    /**
     * Fills wallet_amount and the label from the reply's response text. Only an optional minus
     * sign followed by digits is accepted, so a non-numeric reply keeps the previous value (0 at
     * first).
     */
    private void getWalletAmount(int ur_id) {
        NetworkClient.getmInstance().getApi()
                .getWalletAmount(ur_id, Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                        ResultResponse result = response.body();
                        if (result != null && result.getResponse().matches("-?\\d+")) {
                            wallet_amount = Integer.parseInt(result.getResponse());
                            wallet_amounts.setText("" + wallet_amount);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultResponse> call, Throwable t) {

                    }
                });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts like the back button and closes this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
