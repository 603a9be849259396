/*
 * Holds a RecyclerView row's city-name TextView, found once by id when the holder is created, so
 * binding can set its text directly.
 */
package com.velrerel.sports.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrerel.sports.R;

public class CityHolder extends RecyclerView.ViewHolder {

    public TextView mCityName;

    public CityHolder(View itemView) {
        super(itemView);
        mCityName = itemView.findViewById(R.id.city_name);
    }
}
