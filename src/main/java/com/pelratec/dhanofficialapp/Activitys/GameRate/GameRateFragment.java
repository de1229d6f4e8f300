/*
 * Fetches the game rates from the server and shows them in a vertical RecyclerView. onCreateView
 * inflates the layout and sets up the list. It then either starts the asynchronous request or,
 * when neither mobile nor Wi-Fi reports CONNECTED, shows a notice dialog that cannot be cancelled.
 * A reply with a body gets a fresh GameRateAdapter over the list it carries; an empty body or a
 * failed call opens an error dialog through the DialogBox. The request is sent once per view
 * creation; nothing here loads the rates again.
 */
package com.pelratec.dhanofficialapp.Activitys.GameRate;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratec.dhanofficialapp.Adapter.GameRateAdapter;
import com.pelratec.dhanofficialapp.Api.NetworkClient;
import com.pelratec.dhanofficialapp.Model.GameRateModel;
import com.pelratec.dhanofficialapp.Model.GameRateResponse;
import com.pelratec.dhanofficialapp.R;
import com.pelratec.dhanofficialapp.SpecialClesses.DialogBox;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameRateFragment extends Fragment {
    RecyclerView recyclerView;
    GameRateAdapter gameRateAdapter;
    /**
     * Starts as an empty list and is later replaced, not filled, by the list object carried in the
     * response body.
     */
    List<GameRateModel> gameRateModelList;
    DialogBox dialogBox;

    public GameRateFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_rate, container, false);

        recyclerView = view.findViewById(R.id.game_rate_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        gameRateModelList = new ArrayList<>();

        // Must exist before the request is enqueued, because both callbacks of getAllGameRateList
        // may use it to show the error dialog.
        dialogBox = new DialogBox(getActivity());
        if (isInternetConnction()){
            getAllGameRateList();
        }else {
            showNoNetworkConnection();
        }

        return view;
    }

    private void getAllGameRateList() {
         Call<GameRateResponse> call = NetworkClient.getmInstance().getApi().getGameRate();
         call.enqueue(new Callback<GameRateResponse>() {
             @Override
             public void onResponse(Call<GameRateResponse> call, Response<GameRateResponse> response) {
                 // The clear runs before the body check, so it happens on every reply, including
                 // one that ends in the error dialog.
                 gameRateModelList.clear();
                 if (response.body() != null) {
                     gameRateModelList = response.body().getGameRateList();
                     // A new adapter is built on each reply with a body instead of updating an
                     // existing one, so setAdapter is what puts the new rows on screen.
                     gameRateAdapter = new GameRateAdapter(getActivity(), gameRateModelList);
                     recyclerView.setAdapter(gameRateAdapter);
                 } else {
                     dialogBox.ShowDialogBox("Game Rates Not Loaded ! try after some time.", "error");
                 }
             }

             @Override
             public void onFailure(Call<GameRateResponse> call, Throwable t) {
                 dialogBox.ShowDialogBox("Game Rates Not Loaded ! try after some time.", "error");
             }
         });
    }

    /**
     * Returns true when either the mobile or the Wi-Fi entry reports CONNECTED; any other state,
     * or a missing entry, counts as offline.
     */
    private boolean isInternetConnction() {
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
        // Back presses and outside touches are both turned off, so the OK button is the only way
        // to close this dialog; closing it starts no retry.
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
}
