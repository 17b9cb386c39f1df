/*
 * Shows a leaderboard in a RecyclerView by putting each RankItem's rank, name and points strings
 * into the three text views of an inflated rank_item row. The ViewHolder looks its views up once
 * when the row is created, so binding a reused row only sets text. The list is held by reference,
 * so changes need a notify call to show.
 */
package com.app.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnevan.wowcashae.R;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.ViewHolder> {
    public List<RankItem> items;
    public Context context;

    public RankAdapter(List<RankItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RankItem item = items.get(position);
        // The values must stay strings, because setText given an int treats it as a string
        // resource ID.
        holder.rank.setText(item.getRank());
        holder.name.setText(item.getName());
        holder.points.setText(item.getPoints());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rank, name, points;

        public ViewHolder(View itemView) {
            super(itemView);
            rank = itemView.findViewById(R.id.rank_number);
            name = itemView.findViewById(R.id.rank_name);
            points = itemView.findViewById(R.id.rank_points);
        }
    }
}
