/*
 * Shows the signed-in user's id and mobile number, and lets the user edit an address, bank details
 * and three wallet numbers in pop-up forms. The user is read from SharedPrefrense storage when the
 * view is built and is kept in the user field. That field prefills the forms and supplies the ids
 * sent with each request. Each form's save button checks connectivity, shows the loader and calls
 * one update method, whose callback closes the loader and shows a result dialog. On "success" it
 * calls saveInLocalStorage, which refetches the user into storage and the field; with no
 * connection, a blocking notice is shown and nothing is sent.
 */
package com.pelratec.dhanofficialapp.Activitys.Profile;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.pelratec.dhanofficialapp.Api.NetworkClient;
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

public class ProfileFragment extends Fragment {

    /**
     * Header labels filled once in onCreateView; despite its name, password shows the mobile
     * number.
     */
    TextView userid, password;
    /**
     * Tappable rows, bound in Inits; each opens one form.
     */
    RelativeLayout add_address, add_bank, add_paytm, add_google_pay, add_phone_pe;
    /**
     * Loader and result-dialog helper created in onCreateView, and used by every update callback
     * to close the loader and report the outcome.
     */
    DialogBox dialogBox;
    /**
     * Current user: loaded from storage in onCreateView, and replaced by saveInLocalStorage after
     * any successful update.
     */
    User user;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        // Inits must run before the labels are set and the listeners are attached, because both
        // use the views it binds.
        Inits(view);
        // Created before any listener can fire, since each save click and callback calls it.
        dialogBox = new DialogBox(getActivity());
        //get user form local  sotrage...
        user = SharedPrefrense.getmInstance(getActivity()).getUser();
        userid.setText("Userid : " + user.getUserid());
        password.setText("Mobile No : " + user.getMobile());

        // Each row opens its own form. The three wallet rows share showDilogbox and differ only by
        // the key string, which has to be one of the three it compares against.
        add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adressDiloagBox();
            }
        });
        add_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankDiloagBox();
            }
        });
        add_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDilogbox("paytm");
            }
        });
        add_phone_pe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDilogbox("phone_pe");
            }
        });
        add_google_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDilogbox("google_pay");
            }
        });
        return view;
    }

    /**
     * Builds the bank form from cusotme_insert_box_four, prefills its four fields from the loaded
     * user, and on save sends all four texts as typed, empty ones included, with no checks here.
     */
    private void bankDiloagBox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.cusotme_insert_box_four, null);
        MaterialButton btn = view.findViewById(R.id.save_btn);
        EditText bank_name = view.findViewById(R.id.bank_name);
        EditText ifsce  = view.findViewById(R.id.ifsc_code);
        EditText account_no  = view.findViewById(R.id.account_no);
        EditText holder_name  = view.findViewById(R.id.holer_name);


        // When no user is loaded, the fields start empty.
        if (user != null) {
            bank_name.setText(user.getBank_name());
            ifsce.setText(user.getIfsc_code());
            account_no.setText(user.getBank_ac());
            holder_name.setText(user.getHolder_name());
        }

        builder.setView(view);
        AlertDialog dialog = builder.create();

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at click time, so edits made after the form opened are the ones
                // sent.
                String bank_names = bank_name.getText().toString();
                String ifscs = ifsce.getText().toString();
                String holder_names = holder_name.getText().toString();
                String account_nos= account_no.getText().toString();
                // The loader is shown before the request, and its callback closes it.
                if (isInternetConnction()) {
                    dialogBox.ShowLoader(false, false);
                    updateBankDetails(bank_names,ifscs,holder_names,account_nos);
                }else {
                    showNoNetworkConnection();
                }
            }
        });
        // Shown only after the save listener is attached, so the button works from the first tap.
        dialog.show();
    }

    /**
     * Reorders its arguments for the API, which takes ur_id, bank name, account number, IFSC,
     * holder name and app id in that order. A change to either signature must keep this mapping,
     * or values land in the wrong columns.
     */
    private void updateBankDetails(String bank_names, String ifscs, String holder_names, String account_nos) {

        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().updateBankDetail(
                String.valueOf(user.getUr_id()),
                bank_names,
                account_nos,
                ifscs,
                holder_names,
                Variables.app_id

        );
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Every reply closes the loader; only a "success" reply refreshes storage.
                dialogBox.CloseLoader();
                // Retrofit gives a null body for a non-2xx reply, so a server error code counts as
                // failure here, like any response text other than "success".
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    dialogBox.ShowDialogBox("Bank Details Successful Update...","success");
                    // Storage is refreshed from the server, not from the form text, so it holds
                    // what the server saved.
                    saveInLocalStorage();
                } else {
                    dialogBox.ShowDialogBox("Bank Details Not Updated ! try after some time.","error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Bank Details Not Updated ! try after some time.","error");
            }
        });
    }

    /**
     * Refetches the whole user by userid and app id instead of patching the local copy, so every
     * profile field matches the server after any single update. A failed call or empty body leaves
     * storage and the field as they were, with no message.
     */
    private void saveInLocalStorage() {
        Call<User> call = NetworkClient.getmInstance().getApi().getAllUser(
                user.getUserid(),
                Variables.app_id
        );
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // The field is replaced too, so a form opened again shows the saved values.
                if (response.body() != null) {
                    user = response.body();
                    SharedPrefrense.getmInstance(getActivity()).SaveUser(user);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
            }
        });

    }

    /**
     * Same flow as the bank form, with three fields from custome_insert_box_tree: prefill from the
     * user when loaded, read at click, then check the network before sending.
     */
    private void adressDiloagBox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.custome_insert_box_tree, null);
        MaterialButton btn = view.findViewById(R.id.save_btn);

        EditText addres = view.findViewById(R.id.address);
        EditText city = view.findViewById(R.id.city);
        EditText pincode= view.findViewById(R.id.pincode);

        if (user != null) {
            addres.setText(user.getAddress());
            city.setText(user.getCity());
            pincode.setText(user.getPincode());
        }

        builder.setView(view);
        AlertDialog dialog = builder.create();

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addresss = addres.getText().toString();
                String citys = city.getText().toString();
                String pincodes = pincode.getText().toString();

                if (isInternetConnction()) {
                    dialogBox.ShowLoader(false, false);
                    updateAddressDetails(addresss, citys, pincodes);
                }else {
                    showNoNetworkConnection();
                }
            }
        });
        dialog.show();
    }

    /**
     * Passes ur_id as a string, followed by address, city, pincode and app id in the order the
     * form reads them.
     */
    private void updateAddressDetails(String addresss, String citys, String pincodes) {
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().updateAddressDetail(
                String.valueOf(user.getUr_id()),
                addresss,
                citys,
                pincodes,
                Variables.app_id

        );
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Every reply closes the loader; only a "success" reply refreshes storage.
                dialogBox.CloseLoader();
                // Same reply rules as the bank update: a null body or a non-"success" text shows
                // the error dialog and skips the refresh.
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    dialogBox.ShowDialogBox("Address Details Successful Update...","success");
                    saveInLocalStorage();
                } else {
                    dialogBox.ShowDialogBox("Address Details Not Updated ! try after some time.","error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Address Details Not Updated ! try after some time.","error");
            }
        });
    }


    /**
     * One layout serves all three wallets; option_for picks the icon, the button label and the
     * prefilled number. For example, "phone_pe" sets the phonpe icon, the label "Add Phone pe" and
     * the text user.getPhon_pe(), and a later click routes to updatePhonePe.
     */
    private void showDilogbox(String option_for) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.custome_insert_box_one, null);
        MaterialButton btn = view.findViewById(R.id.save_btn);
        ImageView icon = view.findViewById(R.id.icon);
        RelativeLayout icons = view.findViewById(R.id.icons);
        EditText et = view.findViewById(R.id.et);
        // The keys compared here match the strings passed from onCreateView.
        if (option_for.equals("paytm")) {
            icon.setImageResource(R.drawable.paytm);
            btn.setText("Add Paytm");
            et.setText(user.getPaytm());
        } else if (option_for.equals("phone_pe")) {
            icon.setImageResource(R.drawable.phonpe);
            btn.setText("Add Phone pe");
            et.setText(user.getPhon_pe());

        } else if (option_for.equals("google_pay")) {
            icon.setImageResource(R.drawable.googlepay);
            btn.setText("Add Google pay");
            et.setText(user.getGoogle_pay());
        }


        builder.setView(view);
        AlertDialog dialog = builder.create();

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is sent as typed, with no format or length check.
                String number = et.getText().toString();
                if (isInternetConnction()) {
                    dialogBox.ShowLoader(false, false);
                    // The same captured key chosen when the dialog opened picks the request, so
                    // each form always updates its own wallet.
                    if (option_for.equals("paytm")) {
                        updatePaytm(number);
                    } else if (option_for.equals("phone_pe")) {
                        updatePhonePe(number);
                    } else if (option_for.equals("google_pay")) {
                        updateGooglePay(number);
                    }
                }else {
                    showNoNetworkConnection();
                }
            }
        });
        dialog.show();
    }

    /**
     * The three wallet updaters differ only in endpoint and message text; each sends ur_id as a
     * string, the number and the app id.
     */
    private void updateGooglePay(String number) {
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().updateGooglePay(
                String.valueOf(user.getUr_id()),
                number,
                Variables.app_id

        );
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Every reply closes the loader; only a "success" reply refreshes storage.
                dialogBox.CloseLoader();
                // As with the other forms, only a non-null body whose response is "success"
                // refreshes storage.
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    dialogBox.ShowDialogBox("Google Pay  No. Successful Update..","success");
                    saveInLocalStorage();
                } else {
                    dialogBox.ShowDialogBox("Google Pay No. Not Updated ! try after some time.","error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Google Pay No. Not Updated ! try after some time.","error");
            }
        });
    }

    /**
     * Same shape as updateGooglePay, calling the updatePhonePe endpoint.
     */
    private void updatePhonePe(String number) {
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().updatePhonePe(
                String.valueOf(user.getUr_id()),
                number,
                Variables.app_id

        );
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Every reply closes the loader; only a "success" reply refreshes storage.
                dialogBox.CloseLoader();
                // A null body or any other response text falls to the error dialog.
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    dialogBox.ShowDialogBox("Phone Pe  No. Successful Update...","success");
                    saveInLocalStorage();
                } else {
                    dialogBox.ShowDialogBox("Phone Pe No. Not Updated ! try after some time.","error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Phone Pe No. Not Updated ! try after some time.","error");
            }
        });
    }

    /**
     * Same shape as updateGooglePay, calling the updatePaytm endpoint.
     */
    private void updatePaytm(String number) {
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().updatePaytm(
                String.valueOf(user.getUr_id()),
                number,
                Variables.app_id

        );
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Every reply closes the loader; only a "success" reply refreshes storage.
                dialogBox.CloseLoader();
                // A null body or any other response text falls to the error dialog.
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    dialogBox.ShowDialogBox("Paytm  No. Successful Update...","success");
                    saveInLocalStorage();
                } else {
                    dialogBox.ShowDialogBox("Paytm No. Not Updated ! try after some time.","error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Paytm No. Not Updated ! try after some time.","error");
            }
        });
    }

    /**
     * Binds views from the inflated fragment_profile layout. Each id must exist there, or
     * findViewById returns null and the label or listener setup in onCreateView throws.
     */
    private void Inits(View view) {
        userid = view.findViewById(R.id.userids);
        password = view.findViewById(R.id.passwords);
        add_address = view.findViewById(R.id.add_address_details);
        add_bank = view.findViewById(R.id.add_bank_details);
        add_paytm = view.findViewById(R.id.add_paytm_details);
        add_google_pay = view.findViewById(R.id.add_google_pay_details);
        add_phone_pe = view.findViewById(R.id.add_phone_pe_details);
    }

    /**
     * True when either the mobile or the Wi-Fi network reports CONNECTED. For example, Wi-Fi
     * CONNECTED with mobile DISCONNECTED gives true, and both DISCONNECTED gives false. No other
     * network type is checked, so a device online through another transport reads as offline.
     */
    public boolean isInternetConnction() {
        ConnectivityManager conManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without one of them, such as a Wi-Fi-only tablet, has no info for it.
        NetworkInfo mobile = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The null checks come before the state reads, so a missing network type counts as not
        // connected instead of throwing.
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Shows the offline notice in place of sending a request; the open form stays behind it, so
     * the user can retry after closing it.
     */
    public void showNoNetworkConnection() {
        Dialog sDialog = new Dialog(getActivity(), R.style.AlertDialogTheme);
        sDialog.setContentView(R.layout.diloag_for_internet_connection);
        // Neither the back button nor a touch outside closes it; only the btn_ok button does.
        sDialog.setCancelable(false);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();

        // Looked up through the dialog after setContentView, because the button lives in the
        // dialog's content, not in the fragment's view.
        MaterialButton btnSubmitBankDetail = sDialog.findViewById(R.id.btn_ok);
        btnSubmitBankDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sDialog.dismiss();
            }
        });
    }

}
