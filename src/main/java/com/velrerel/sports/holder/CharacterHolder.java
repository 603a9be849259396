/*
 * Holds the one TextView of a RecyclerView row, found once by its character id, so adapters can
 * set its text without searching the view again.
 */
package com.velrerel.sports.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrerel.sports.R;

public class CharacterHolder extends RecyclerView.ViewHolder {
    public TextView mCharater;
    public CharacterHolder(View itemView) {
        super(itemView);
        mCharater = itemView.findViewById(R.id.character);
    }
}
