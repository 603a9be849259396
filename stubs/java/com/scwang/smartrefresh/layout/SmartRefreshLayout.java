// Stand-in for SmartRefreshLayout 1.x (not served): pull-to-refresh built on androidx
// SwipeRefreshLayout. It holds the SwipeRefreshLayout rather than extending it: the inherited
// setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener) would make the app's Kotlin
// `setOnRefreshListener { ... }` ambiguous. The content child declared in XML is moved into it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final SwipeRefreshLayout mSwipe;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipe = new SwipeRefreshLayout(context);
        // The content (often a loading layout around a list) can't scroll itself, so ask whether
        // any scrolling view inside it can still scroll up before a pull starts a refresh.
        mSwipe.setOnChildScrollUpCallback((parent, child) -> canScrollUp(child));
        addView(mSwipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 1) {
            View child = getChildAt(1);
            removeViewAt(1);
            mSwipe.addView(child);
        }
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mSwipe.setOnRefreshListener(() -> listener.onRefresh(this));
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mSwipe.setRefreshing(false);
        return this;
    }

    /** SwipeRefreshLayout has no load-more footer, so there is nothing to switch. */
    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    private static boolean canScrollUp(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
