/*
 * Binds a list of BiddingModel items to bidding_row rows, one row per bid, showing game type,
 * digit, points and status. The adapter keeps the list it was given and reads it on each bind, so
 * the caller owns it. Later changes to the list need a notify call before they show.
 */
package com.pelratec.dhanofficialapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratec.dhanofficialapp.Model.Bidding.BiddingModel;
import com.pelratec.dhanofficialapp.R;

import java.util.List;

/**
 * The user's bids of one market and date.
 */
public class BiddingAdapter extends RecyclerView.Adapter<BiddingAdapter.ViewHolder> {
    Context context;
    List<BiddingModel> list;

    public BiddingAdapter(Context context, List<BiddingModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.bidding_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BiddingModel model = list.get(position);
        holder.game_type.setText(model.getGame_type());
        // Digit and points get text prefixes: digit 5 with 100 points shows as "Digit : 5" and
        // "Points : 100". Game type and status are shown as sent.
        holder.digit.setText("Digit : " + model.getDigit());
        holder.point.setText("Points : " + model.getPoint());
        holder.status.setText(model.getStatus());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding does not search the view tree
     * each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView game_type, digit, point, status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            game_type = itemView.findViewById(R.id.game_type);
            digit = itemView.findViewById(R.id.digit);
            point = itemView.findViewById(R.id.point);
            status = itemView.findViewById(R.id.status);
        }
    }
}
