/*
 * Holds the TextView that shows the located city in a RecyclerView row, found once by id so later
 * binding can write to it directly.
 */
package com.velrerel.sports.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrerel.sports.R;

public class LocateViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvLocatedCity;

    public LocateViewHolder(View itemView) {
        super(itemView);
        mTvLocatedCity = itemView.findViewById(R.id.tv_located_city);
    }
}
