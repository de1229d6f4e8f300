/*
 * Lets a user add points to their wallet, either as an offline deposit request or by paying online
 * through a UPI app. On creation it loads, asynchronously, the minimum deposit, the current wallet
 * balance, the admin's mobile number and the payee UPI id and name into fields. Both buttons check
 * the typed amount against that minimum. The offline button posts a deposit request at once. The
 * online button opens a sheet of payment apps and starts an EasyUpiPayment transaction; when the
 * library reports success, the deposit is recorded with the new balance. A separate
 * onActivityResult path parses a raw UPI response string into a pay_code.
 */
package com.pelratec.dhanofficialapp.Activitys.Funds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelratec.dhanofficialapp.Api.NetworkClient;
import com.pelratec.dhanofficialapp.BaseActivity;
import com.pelratec.dhanofficialapp.Model.PointModel;
import com.pelratec.dhanofficialapp.Model.ResultResponse;
import com.pelratec.dhanofficialapp.Model.UpiModel;
import com.pelratec.dhanofficialapp.Model.User;
import com.pelratec.dhanofficialapp.R;
import com.pelratec.dhanofficialapp.SpecialClesses.DialogBox;
import com.pelratec.dhanofficialapp.SpecialClesses.Variables;
import com.pelratec.dhanofficialapp.Storage.SharedPrefrense;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.shreyaspatil.easyupipayment.EasyUpiPayment;
import com.shreyaspatil.easyupipayment.exception.AppNotFoundException;
import com.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import com.shreyaspatil.easyupipayment.model.PaymentApp;
import com.shreyaspatil.easyupipayment.model.TransactionDetails;
import com.shreyaspatil.easyupipayment.model.TransactionStatus;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFoundsActivity extends BaseActivity implements PaymentStatusListener {
    EditText point;
    MaterialButton btn_add_fund, online_payment;
    TextView mobile_no, wallet_amounts, online_facility;
    /**
     * The payee UPI id and name stay empty until getUpiData's response arrives; paymentOnline
     * reads whatever is stored at the moment it builds the request.
     */
    String upi_id = "";
    String display_name = "";
    User user;
    private EasyUpiPayment easyUpiPayment;
    /**
     * Holds the balance from getWalletAmount and stays 0 until a numeric response arrives. Both
     * deposit paths add the new amount to it and send the resulting total.
     */
    int wallet_amount;
    /**
     * Request code matched in onActivityResult.
     */
    final int UPI_PAYMENT = 0;
    int ordId;
    int refId;
    /**
     * Set by upiPaymentDataOperation: "200" after a success status, "300" after a cancel, "500"
     * for any other status and "400" when there is no connection. It starts as "00".
     */
    String pay_code = "00";
    /**
     * Minimum deposit from the server. It stays empty until getPointData responds, and the click
     * handlers then fall back to "100".
     */
    String add_point = "";
    /**
     * Amount chosen for the online payment, kept so onTransactionCompleted can record the same
     * value after the payment app returns.
     */
    private String pointss = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_founds);
        getSupportActionBar().setTitle("Add Funds");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        point = findViewById(R.id.point);
        btn_add_fund = findViewById(R.id.btn_add_fund);
        mobile_no = findViewById(R.id.mobile_no);
        wallet_amounts = findViewById(R.id.wallet_amount);
        online_facility = findViewById(R.id.online_facility);
        online_payment = findViewById(R.id.online_payment);
        // dialogBox is not declared in this class, so it is an inherited field, as are
        // isInternetConnction and showNoNetworkConnection.
        dialogBox = new DialogBox(this);
        user = SharedPrefrense.getmInstance(this).getUser();
        // When offline at launch, none of the four fetches run, so add_point, upi_id and
        // wallet_amount keep their defaults. getPointData and getUpiData are still called again on
        // later clicks.
        if (isInternetConnction()) {
            getPointData();
            getWalletAmount(user.getUr_id());
            getAdminMobile(mobile_no);
            getUpiData();
        } else {
            showNoNetworkConnection();
        }

        btn_add_fund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fetch is asynchronous, so the check below still uses the add_point stored by
                // an earlier response; a fresh value only affects later clicks.
                getPointData();
                if (add_point.equals("")) {
                    add_point = "100";
                }
                // Example: with add_point "100", typing "50" shows the minimum error and "150"
                // passes; the comparison parses both strings as int.
                String amount = point.getText().toString();
                if (!amount.equals("")) {
                    if (Integer.parseInt(amount) >= Integer.parseInt(add_point)) {
                        if (isInternetConnction()) {
                            GotoForDepostPoint(amount);
                        } else {
                            showNoNetworkConnection();
                        }
                    } else {
                        point.setError("Minimum " + add_point + "/- point Accepted !");
                        point.requestFocus();
                        point.setFocusable(true);
                    }
                } else {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }
            }
        });
        online_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPointData();
                if (add_point.equals("")) {
                    add_point = "100";
                }
                String amount = point.getText().toString();
                if (!amount.equals("")) {
                    if (Integer.parseInt(amount) >= Integer.parseInt(add_point)) {
                        if (isInternetConnction()) {
                            // Stored here and again in ShowBottomSheet and paymentOnline, so
                            // pointss holds this amount when the payment result arrives.
                            pointss = amount;
                            ShowBottomSheet(amount);
                        } else {
                            showNoNetworkConnection();
                        }
                    } else {
                        point.setError("Minimum " + add_point + "/- point Accepted !");
                        point.requestFocus();
                        point.setFocusable(true);
                    }
                } else {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }
            }
        });
    }

    private void getPointData() {
        NetworkClient.getmInstance().getApi().getPointManagement(Variables.app_id).enqueue(new Callback<PointModel>() {
            @Override
            public void onResponse(Call<PointModel> call, Response<PointModel> response) {
                PointModel model = response.body();
                if (model != null) {
                    add_point = model.getAdd_point();
                }
            }

            @Override
            public void onFailure(Call<PointModel> call, Throwable t) {

            }
        });
    }

    private void getUpiData() {
        NetworkClient.getmInstance().getApi().getUpiData(Variables.app_id).enqueue(new Callback<UpiModel>() {
            @Override
            public void onResponse(Call<UpiModel> call, Response<UpiModel> response) {
                UpiModel model = response.body();
                if (model != null) {
                    upi_id = model.getUpi_id();
                    display_name = model.getDisplay_name();
                }
            }

            @Override
            public void onFailure(Call<UpiModel> call, Throwable t) {

            }
        });
    }

    /**
     * Each of the four rows dismisses the sheet and passes a fixed tag to paymentOnline, which
     * maps it to a PaymentApp constant; the tag strings must match the ones tested there.
     */
    private void ShowBottomSheet(String points) {
        // Refreshes the payee data in the background; the response may arrive before the user taps
        // a row, and paymentOnline then reads it.
        getUpiData();
        pointss = points;
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(AddFoundsActivity.this);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_layout);
        RelativeLayout google_pay = bottomSheetDialog.findViewById(R.id.google_pay);
        RelativeLayout phone_pay = bottomSheetDialog.findViewById(R.id.phone_pay);
        RelativeLayout paytm = bottomSheetDialog.findViewById(R.id.paytm);
        RelativeLayout amazon_pay = bottomSheetDialog.findViewById(R.id.amazon_pay);
        bottomSheetDialog.show();
        google_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                paymentOnline(points, "google_pay");
            }
        });
        phone_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                paymentOnline(points, "phone_pe");
            }
        });
        paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                paymentOnline(points, "paytm");
            }
        });
        amazon_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                paymentOnline(points, "amazon_pay");
            }
        });
    }

    /**
     * The transaction id and reference id are both "TR" plus the current time in milliseconds. The
     * amount gets ".00" appended, so "250" is sent as "250.00".
     */
    private void paymentOnline(String pointss, String paymentApp) {
        // This is asynchronous like the other fetches; the builder below uses upi_id and
        // display_name as already stored, not this call's result.
        getUpiData();
        String latestDate = String.valueOf(System.currentTimeMillis());
        this.pointss = pointss;
        EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(this)
                .setPayeeVpa(upi_id)
                .setPayeeName(display_name)
                .setPayeeMerchantCode("")
                .setTransactionId("TR" + latestDate)
                .setTransactionRefId("TR" + latestDate)
                .setDescription("For Test")
                .setAmount(pointss + ".00");
        try {
            // A tag that matches none of the four calls no with(), so no app is chosen here before
            // build().
            if (paymentApp.equals("paytm")) {
                builder.with(PaymentApp.PAYTM);
            } else if (paymentApp.equals("phone_pe")) {
                builder.with(PaymentApp.PHONE_PE);
            } else if (paymentApp.equals("google_pay")) {
                builder.with(PaymentApp.GOOGLE_PAY);
            } else if (paymentApp.equals("amazon_pay")) {
                builder.with(PaymentApp.AMAZON_PAY);
            }
            // An AppNotFoundException from any step in this try ends in the toast below. The
            // listener is registered after startPayment, so a throw leaves it unregistered.
            easyUpiPayment = builder.build();
            easyUpiPayment.startPayment();
            easyUpiPayment.setPaymentStatusListener(this);
        } catch (AppNotFoundException ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Payment App Not Found !", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode UPI_PAYMENT (0) is handled. An OK or 11 result with data passes on the
        // "response" extra; every other case passes "nothing", which parses as a cancel.
        switch (requestCode) {
            case UPI_PAYMENT:
                if ((Activity.RESULT_OK == resultCode) || (resultCode == 11)) {
                    if (data != null) {
                        String trxt = data.getStringExtra("response");
                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add(trxt);
                        upiPaymentDataOperation(dataList);
                    } else {
                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add("nothing");
                        upiPaymentDataOperation(dataList);
                    }
                } else {
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add("nothing");
                    upiPaymentDataOperation(dataList);
                }
                break;
        }
    }

    /**
     * Parses a query-style string such as "Status=SUCCESS&ApprovalRefNo=123". Each &-separated
     * piece is split on "=" and keys are compared case-insensitively, which gives status "success"
     * here. Any piece without "=" sets the cancel text, so "nothing", or a null turned into
     * "discard", lands in the cancel branch.
     */
    private void upiPaymentDataOperation(ArrayList<String> data) {
        if (isConnectionAvailable(AddFoundsActivity.this)) {
            String str = data.get(0);
            if (str == null) {
                str = "discard";
            }
            String paymentCancel = "";
            String status = "";
            String approvalRefNo = "";
            String response[] = str.split("&");
            for (int i = 0; i < response.length; i++) {
                String equalStr[] = response[i].split("=");
                if (equalStr.length >= 2) {
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equalStr[1].toLowerCase();
                    } else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        approvalRefNo = equalStr[1];
                    }
                } else {
                    paymentCancel = "Payment cancelled by user.";
                }
            }
            // Success wins over a cancel piece. A success records the deposit using the amount
            // still typed in the point field, not pointss.
            if (status.equals("success")) {
                Toast.makeText(AddFoundsActivity.this, "Transaction successful.", Toast.LENGTH_SHORT).show();
                pay_code = "200";
                InsertDepositHistory(point.getText().toString());
            } else if ("Payment cancelled by user.".equals(paymentCancel)) {
                pay_code = "300";
                Toast.makeText(AddFoundsActivity.this, "Payment cancelled by user.", Toast.LENGTH_SHORT).show();
            } else {
                pay_code = "500";
                Toast.makeText(AddFoundsActivity.this, "Transaction failed.Please try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            pay_code = "400";
            Toast.makeText(AddFoundsActivity.this, "Internet connection is not available. Please check and try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when a ConnectivityManager exists and its active network is present,
     * connected and available; a null manager or no active network gives false.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected() && netInfo.isConnectedOrConnecting() && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Each digit comes from nextInt(range), so 0 to 8. With length 8 the result always has eight
     * digits, from 10000000 up to 88888888, which fits in an int.
     */
    int range = 9;
    int length = 8;
    public int generateRandomNumber() {
        SecureRandom rnd = new SecureRandom();
        String numbers = "";
        for (int i = 0; i < length; i++) {
            int index = rnd.nextInt(range);
            // a leading zero is rejected and the first digit drawn again
            if (index == 0 && i == 0) {
                i = -1;
            } else {
                numbers += index;
            }
        }
        ordId = Integer.parseInt(numbers);
        return ordId;
    }

    /**
     * Records an online deposit with the balance after it. With wallet_amount 500 and amount
     * "200", final_point is 700 and is sent as "700", along with the device's current time as
     * HH:mm:ss.
     */
    private void InsertDepositHistory(String amount) {
        int final_point = wallet_amount + Integer.parseInt(amount);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String currentTime = sdf.format(new Date());
        NetworkClient.getmInstance().getApi()
                .SaveTransactionsOnline(
                        String.valueOf(user.getUr_id()),
                        amount,
                        "Deposit",
                        "Credit",
                        "",
                        "Online",
                        String.valueOf(final_point),
                        currentTime, Variables.app_id
                ).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // A null body is treated as "error"; a body with any status other than "success"
                // or "error" shows no dialog at all.
                String status = response.body() == null ? "error" : response.body().getResponse();
                if (status.equals("success")) {
                    dialogBox.ShowDialogBox("Congratulation ! Deposit Successful", "success");
                } else if (status.equals("error")) {
                    dialogBox.ShowDialogBox("Error Online Deposit Point ! try after some time.", "error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.ShowDialogBox("Error Online Deposit Point ! try after some time.", "error");
            }
        });
    }

    /**
     * Posts an offline deposit request with the resulting balance; for example, wallet_amount 500
     * plus "200" sends "700". Unlike the online call it sends no time, and it shows a loader that
     * both callbacks close.
     */
    private void GotoForDepostPoint(String amount) {
        int final_point = wallet_amount + Integer.parseInt(amount);
        dialogBox.ShowLoader(true, true);
        NetworkClient.getmInstance().getApi()
                .SaveTransactions(
                        String.valueOf(user.getUr_id()),
                        amount,
                        "Deposit",
                        "Credit",
                        "",
                        "Offline",
                        String.valueOf(final_point), Variables.app_id
                ).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                dialogBox.CloseLoader();
                // A null body counts as "error"; "exist" gets its own message, and every other
                // status shows the generic error.
                String status = response.body() == null ? "error" : response.body().getResponse();
                if (status.equals("success")) {
                    dialogBox.ShowDialogBox("Congratulation ! Deposit Successful", "success");
                } else if (status.equals("exist")) {
                    dialogBox.ShowDialogBox("Already Requested Please Clear This..", "error");
                } else {
                    dialogBox.ShowDialogBox("Error Deposit Point ! try after some time.", "error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Error Deposit Point ! try after some time.", "error");
            }
        });
    }

    private void getWalletAmount(int ur_id) {
        NetworkClient.getmInstance().getApi()
                .getWalletAmount(ur_id, Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                        ResultResponse result = response.body();
                        // The regex admits only an optional minus sign and digits, so "250" and
                        // "-40" parse, while text such as "error" is ignored and the previous
                        // balance stays.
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

    /**
     * Prefixes the returned number with "+91"; a null body or a failure leaves the view unchanged.
     */
    private void getAdminMobile(TextView mobile_no) {
        NetworkClient.getmInstance().getApi().getAdminInfo(Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    mobile_no.setText("+91" + response.body().getResponse());
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hands up navigation to back-press handling before the default up behaviour.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onTransactionCancelled() {
        Toast.makeText(this, "Payment Cancel By User !", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTransactionCompleted(TransactionDetails transactionDetails) {
        // This library callback records the deposit with pointss, the amount saved when the
        // payment started; a status other than the three tested gets no message.
        if (transactionDetails.getTransactionStatus().equals(TransactionStatus.SUCCESS)) {
            // Payment Success
            InsertDepositHistory(pointss);
        } else if (transactionDetails.getTransactionStatus().equals(TransactionStatus.FAILURE)) {
            // Payment Failed
            Toast.makeText(this, "Payment Failed !", Toast.LENGTH_SHORT).show();
        } else if (transactionDetails.getTransactionStatus().equals(TransactionStatus.SUBMITTED)) {
            // Payment Pending
            Toast.makeText(this, "Payment Pending Wait For Success !", Toast.LENGTH_SHORT).show();
        }
    }
}
