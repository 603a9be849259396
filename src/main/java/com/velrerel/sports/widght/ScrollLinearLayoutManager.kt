package com.velrerel.sports.widght

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The LinearLayoutManager of the sport-type strip; smooth scrolling is LinearLayoutManager's own.
 */
class ScrollLinearLayoutManager(context: Context?) : LinearLayoutManager(context)
