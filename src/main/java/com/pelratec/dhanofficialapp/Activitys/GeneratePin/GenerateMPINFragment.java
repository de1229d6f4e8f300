/*
 * Lets the logged-in user set a four-digit MPIN. onCreateView reads the stored User from
 * SharedPrefrense and wires the generate row to a dialog with one numeric field. Saving checks the
 * length and the connection, opens a loader and sends the update with the user's ur_id, the MPIN
 * and Variables.app_id. A "success" reply shows a confirmation and then fetches the user again by
 * userid, so the copy saved in SharedPrefrense is overwritten with the server's. Any other reply,
 * or a failed call, closes the loader and shows an error.
 */
package com.pelratec.dhanofficialapp.Activitys.GeneratePin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class GenerateMPINFragment extends Fragment {
    RelativeLayout generate_mpin, change_mpin;
    DialogBox dialogBox;
    /**
     * Read once in onCreateView. Both requests take their ids from it: updateMpin uses ur_id and
     * getAllUser uses userid.
     */
    User user;


    public GenerateMPINFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_generate_m_p_i_n, container, false);

       Inits(view);
        // Runs before any click can fire, so user is set by the time GenerateMpin reads it.
        user = SharedPrefrense.getmInstance(getActivity()).getUser();
       dialogBox = new DialogBox(getActivity());

        generate_mpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogs();
            }
        });

        change_mpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

       return view;
    }

    private void showDialogs() {
        // show alertdialog box
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // The layout's ids name bank fields. Here the first field is turned into the MPIN input by
        // changing its icon, hint, input type and button text, and the second field is hidden.
        View view = getLayoutInflater().inflate(R.layout.costome_insert_box_two, null);
        MaterialButton btn_two = view.findViewById(R.id.save_btn);
        ImageView imageView = view.findViewById(R.id.icon);
        RelativeLayout relativeLayout = view.findViewById(R.id.icons);
        EditText editText_one = view.findViewById(R.id.ifsc_code);
        EditText editText_two = view.findViewById(R.id.account_no);
        editText_two.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.pincode);
        btn_two.setText("Generate mpin");
        // SRC_ATOP paints the colour only over the pixels the background drawable already has, so
        // its shape is kept and only its colour changes.
        relativeLayout.getBackground().setColorFilter(Color.parseColor("#573474"), PorterDuff.Mode.SRC_ATOP);
        editText_one.setHint("Enter 4 Digit Mpin ");
        // The numeric input type and a length filter of 4 allow at most four digits; the save
        // below rejects shorter entries.
        editText_one.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText_one.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        editText_one.setHintTextColor(getResources().getColor(R.color.colorFontRed));
        editText_one.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // create dialog
        alertDialog.setView(view);
        // The dialog is created before the save listener is set and shown last. Nothing in the
        // listener dismisses it, so it stays open while the request runs and after it ends.
        AlertDialog dialog = alertDialog.create();
        btn_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mpin = editText_one.getText().toString();
                // An entry of fewer than four digits sets an error on the field, focuses it and
                // sends nothing.
                if (mpin.length() < 4){
                    editText_one.setError("Mpin Required !");
                    editText_one.requestFocus();
                    editText_one.setFocusable(true);
                }else {
                    // send request to backend
                    if (isInternetConnction()){
                        // The loader opens before the request, and each callback of GenerateMpin
                        // closes it first, on success and on failure alike.
                        dialogBox.ShowLoader(false, false);
                        GenerateMpin(mpin);
                    }else {
                        showNoNetworkConnection();
                    }

                }
            }
        });
        dialog.show();
    }
    //generate mpin code
    private void GenerateMpin(String mpin) {

        // The id goes out as text through String.valueOf. The call is asynchronous and Retrofit
        // runs the callbacks later on Android's main thread.
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().updateMpin(String.valueOf(user.getUr_id()), mpin, Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                dialogBox.CloseLoader();
                // The null check comes first, so an error reply with no body goes to the error
                // branch instead of reaching getResponse(). Only the exact string "success" counts
                // as success.
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    dialogBox.ShowDialogBox("Mpin Successful Generate...", "success");
                    //save in localsorage
                    saveInLocalStorage();
                } else {
                    dialogBox.ShowDialogBox("Mpin Not Generate ! try after some time.", "error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Mpin Not Generate ! try after some time.", "error");
            }
        });
    }

    /**
     * Loads the full user record by userid and saves it over the stored copy, so later screens
     * read the updated record. The fragment's own user field is not changed, because the local
     * variable in onResponse hides it.
     */
    private void saveInLocalStorage() {
         Call<User> call = NetworkClient.getmInstance().getApi().getAllUser(user.getUserid(), Variables.app_id);
         call.enqueue(new Callback<User>() {
             @Override
             public void onResponse(Call<User> call, Response<User> response) {
                 User user = response.body();
                 if (user != null) {
                     SharedPrefrense.getmInstance(getActivity()).SaveUser(user);
                 }
             }

             @Override
             public void onFailure(Call<User> call, Throwable t) {

             }
         });
    }

    /**
     * Same rule as the save path uses: connected if either the mobile or the Wi-Fi entry reports
     * CONNECTED, and a missing entry counts as not connected.
     */
    public boolean isInternetConnction() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without one of them, such as a Wi-Fi-only tablet, has no info for it.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        } else {
            return false;
        }
    }

    public void showNoNetworkConnection() {
        // Cannot be closed by back press or an outside touch; only the OK button dismisses it, and
        // no request is retried.
        final Dialog sDialog = new Dialog(getActivity(), R.style.AlertDialogTheme);
        sDialog.setContentView(R.layout.diloag_for_internet_connection);
        sDialog.setCancelable(false);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
        MaterialButton btn_ok = sDialog.findViewById(R.id.btn_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sDialog.dismiss();
            }
        });
    }

    /**
     * Must run before the listeners are attached in onCreateView, because both clickable rows are
     * looked up here.
     */
    private void Inits(View view) {
        generate_mpin = view.findViewById(R.id.generate_mpin);
        change_mpin = view.findViewById(R.id.change_mpin);
    }
}
