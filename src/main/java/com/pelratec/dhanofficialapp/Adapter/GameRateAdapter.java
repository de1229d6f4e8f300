/*
 * Binds GameRateModel items to game_rate_row rows, each showing a game name and its rate. The list
 * is held by reference, and its size is the row count.
 */
package com.pelratec.dhanofficialapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratec.dhanofficialapp.Model.GameRateModel;
import com.pelratec.dhanofficialapp.R;

import java.util.List;

/**
 * The game rates.
 */
public class GameRateAdapter extends RecyclerView.Adapter<GameRateAdapter.ViewHolder> {
    Context context;
    List<GameRateModel> list;

    public GameRateAdapter(Context context, List<GameRateModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.game_rate_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GameRateModel model = list.get(position);
        holder.game_name.setText(model.getGame_name());
        // Unlike the bidding and transaction rows, no prefix is added, so the rate appears exactly
        // as the model holds it.
        holder.rate.setText(model.getRate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's two text views when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView game_name, rate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            game_name = itemView.findViewById(R.id.game_name);
            rate = itemView.findViewById(R.id.rate);
        }
    }
}
