/*
 * Activity that shows the notice board in a RecyclerView, loaded from the server for the app id
 * and reloaded by pull-to-refresh. The first load and each refresh both check connectivity first,
 * then either enqueue the request or show the no-network dialog. Each reply with a body replaces
 * the list field and installs a fresh adapter built on that list.
 */
package com.pelratec.dhanofficialapp.Activitys.Notificeboard;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelratec.dhanofficialapp.Adapter.NoticeboardAdapter;
import com.pelratec.dhanofficialapp.Api.NetworkClient;
import com.pelratec.dhanofficialapp.BaseActivity;
import com.pelratec.dhanofficialapp.Model.NoticeBoardModel;
import com.pelratec.dhanofficialapp.Model.NoticeResponse;
import com.pelratec.dhanofficialapp.R;
import com.pelratec.dhanofficialapp.SpecialClesses.DialogBox;
import com.pelratec.dhanofficialapp.SpecialClesses.Variables;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends BaseActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts empty. After each successful load, this field and the adapter hold the same list
     * object from the response.
     */
    List<NoticeBoardModel> noticeBoardModelList;
    NoticeboardAdapter noticeboardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Assumes the theme supplies an action bar. The up arrow enabled here is handled in
        // onSupportNavigateUp.
        getSupportActionBar().setTitle("Notification");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView=findViewById(R.id.noticeboard_recycler_view);
        swipeRefreshLayout=findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(NotificationActivity.this));

        noticeBoardModelList=new ArrayList<>();
        dialogBox=new DialogBox(NotificationActivity.this);

        if (isInternetConnction())
        {
            getAllNoticeBoard();
        }else {
            showNoNetworkConnection();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, before any request, so it does not track the
                // load's progress.
                swipeRefreshLayout.setRefreshing(false);
                if (isInternetConnction())
                {
                    getAllNoticeBoard();
                }else {
                    showNoNetworkConnection();
                }
            }
        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the up arrow behave like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void getAllNoticeBoard() {
        NetworkClient.getmInstance().getApi().getAllNoticeBoard(Variables.app_id).enqueue(new Callback<NoticeResponse>() {
            @Override
            public void onResponse(Call<NoticeResponse> call, Response<NoticeResponse> response) {
                // An error reply has no body, and the list shown stays.
                if (response.body() != null) {
                    // The previous list is emptied, then the field is pointed at the response's
                    // list. A new adapter is set rather than notifying the old one.
                    noticeBoardModelList.clear();
                    noticeBoardModelList=response.body().getNoticeBoardModelList();
                    noticeboardAdapter=new NoticeboardAdapter(NotificationActivity.this,noticeBoardModelList);
                    recyclerView.setAdapter(noticeboardAdapter);
                }
            }

            // A failed request leaves the current list on screen.
            @Override
            public void onFailure(Call<NoticeResponse> call, Throwable t) {

            }
        });
    }


}
