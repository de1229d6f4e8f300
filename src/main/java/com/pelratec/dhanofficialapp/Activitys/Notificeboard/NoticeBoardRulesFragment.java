/*
 * Shows a rules screen whose contact number is fetched from the server and can be tapped to place
 * a phone call. When the view is built, a connectivity check chooses between an asynchronous
 * request for the admin number and a modal no-network dialog. The request's callback writes the
 * number, with a +91 prefix, into the mobile_no text view. A tap on that view passes the view's
 * current text to the call, so the call uses whatever the view shows at tap time.
 */
package com.pelratec.dhanofficialapp.Activitys.Notificeboard;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.pelratec.dhanofficialapp.Api.NetworkClient;
import com.pelratec.dhanofficialapp.Model.ResultResponse;
import com.pelratec.dhanofficialapp.R;
import com.pelratec.dhanofficialapp.SpecialClesses.Variables;
import com.google.android.material.button.MaterialButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeBoardRulesFragment extends Fragment {

    /**
     * Set in onCreateView, then read by both the network callback and the click listener.
     */
    TextView mobile_no;

    public NoticeBoardRulesFragment() {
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
        View view = inflater.inflate(R.layout.fragment_notice_board_rules, container, false);

        mobile_no=view.findViewById(R.id.mobile_no);

        // The check runs on each view creation. When offline, no request is made, and the number
        // keeps the layout's text until the view is built again.
        if (isInternetConnction())
        {
            getAdminMobile(mobile_no);
        }else {
            showNoNetworkConnection();
        }

        mobile_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchDialer(mobile_no.getText().toString());
            }
        });

        return view;
    }

    private void getAdminMobile(TextView mobile_no) {
        // The request is enqueued, so the number appears only after onCreateView has returned and
        // the reply has arrived.
        NetworkClient.getmInstance().getApi().getAdminInfo(Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // A non-2xx reply gives a null body and leaves the text unchanged. Otherwise the
                // reply string is prefixed, so 9876543210 becomes +919876543210.
                if (response.body() != null) {
                    mobile_no.setText("+91"+response.body().getResponse());
                }

            }

            // A failed request changes nothing on screen.
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    private void launchDialer(String phoneNumber) {
        // Without CALL_PHONE, this only asks for it, with request code 101, and places no call.
        // The user has to tap again once the permission is granted.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 101);
        else {
            // ACTION_CALL starts the call directly instead of opening the dialer, which is why the
            // permission check above comes first.
            Intent dialIntent = new Intent(Intent.ACTION_CALL);
            dialIntent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(dialIntent);
        }
    }

    private boolean isInternetConnction() {
        // getActivity() is dereferenced, so this must only run while the fragment is attached.
        ConnectivityManager conn = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Only mobile and Wi-Fi are checked; any other transport counts as offline.
        // A device without one of them, such as a Wi-Fi-only tablet, has no info for it.
        boolean isConnected = (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);

        if (isConnected) {
            return true;
        } else {
            return false;
        }

    }
    /**
     * Builds a new dialog on each call. The back button and outside touches cannot close it; only
     * its OK button does.
     */
    public void showNoNetworkConnection() {
        final Dialog sDialog = new Dialog(getActivity(), R.style.AlertDialogTheme);
        sDialog.setContentView(R.layout.diloag_for_internet_connection);
        sDialog.setCancelable(false);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
        // The dialog layout must contain btn_ok, or setting the listener below throws.
        MaterialButton ok = sDialog.findViewById(R.id.btn_ok);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sDialog.dismiss();

            }
        });

    }

}
