/*
 * Fragment form of the notice board list. It loads notices for the app id into a RecyclerView when
 * its view is created, and again on pull-to-refresh. Before each load it checks whether mobile or
 * Wi-Fi is connected; otherwise it shows a modal dialog that only its OK button closes. A reply
 * with a body replaces the list field and attaches a new adapter, while an error reply or a
 * failure leaves the list unchanged.
 */
package com.pelratec.dhanofficialapp.Activitys.Notificeboard;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelratec.dhanofficialapp.Adapter.NoticeboardAdapter;
import com.pelratec.dhanofficialapp.Api.NetworkClient;
import com.pelratec.dhanofficialapp.Model.NoticeBoardModel;
import com.pelratec.dhanofficialapp.Model.NoticeResponse;
import com.pelratec.dhanofficialapp.R;
import com.pelratec.dhanofficialapp.SpecialClesses.DialogBox;
import com.pelratec.dhanofficialapp.SpecialClesses.Variables;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends Fragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Begins as an empty list. Each successful load swaps in the list from the response, which the
     * new adapter then shares.
     */
    List<NoticeBoardModel> noticeBoardModelList;
    NoticeboardAdapter noticeboardAdapter;
    DialogBox dialogBox;

    public NotificationFragment() {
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
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        recyclerView=view.findViewById(R.id.noticeboard_recycler_view);
        swipeRefreshLayout=view.findViewById(R.id.swipe_refresh);
        // getActivity() is usable here because onCreateView runs while the fragment is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        noticeBoardModelList=new ArrayList<>();

        dialogBox=new DialogBox(getActivity());

        // This runs on every view creation, so coming back to this fragment after its view was
        // destroyed triggers a fresh load.
        if (isInternetConnction())
        {
            getAllNoticeBoard();
        }else {
            showNoNetworkConnection();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner immediately, so it never waits for the request started below.
                swipeRefreshLayout.setRefreshing(false);
                if (isInternetConnction())
                {
                    getAllNoticeBoard();
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        return view;
    }

    private void getAllNoticeBoard() {
        // On Android, Retrofit delivers the callback on the main thread, so the callback can touch
        // the views directly.
        NetworkClient.getmInstance().getApi().getAllNoticeBoard(Variables.app_id).enqueue(new Callback<NoticeResponse>() {
            @Override
            public void onResponse(Call<NoticeResponse> call, Response<NoticeResponse> response) {
                // An error reply has no body, and the list shown stays.
                if (response.body() != null) {
                    // Empties the old list, then replaces the field with the response's list. A
                    // new adapter is built on that list instead of reusing the old one.
                    noticeBoardModelList.clear();
                    noticeBoardModelList=response.body().getNoticeBoardModelList();
                    noticeboardAdapter=new NoticeboardAdapter(getActivity(),noticeBoardModelList);
                    recyclerView.setAdapter(noticeboardAdapter);
                }
            }

            // A failed request keeps whatever list is already shown.
            @Override
            public void onFailure(Call<NoticeResponse> call, Throwable t) {

            }
        });


    }


    /**
     * Reaches the system ConnectivityManager through the host activity, so the fragment must be
     * attached.
     */
    private boolean isInternetConnction() {
        ConnectivityManager conn = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Counts as online when either the mobile or the Wi-Fi network is connected; any other
        // transport counts as offline.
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
     * Each call creates a separate dialog, so two offline refreshes in a row put up two dialogs,
     * each needing its own OK.
     */
    public void showNoNetworkConnection() {
        final Dialog sDialog = new Dialog(getActivity(), R.style.AlertDialogTheme);
        sDialog.setContentView(R.layout.diloag_for_internet_connection);
        sDialog.setCancelable(false);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
        // btn_ok must exist in diloag_for_internet_connection, or setting the listener throws.
        MaterialButton ok = sDialog.findViewById(R.id.btn_ok);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sDialog.dismiss();

            }
        });

    }

}
