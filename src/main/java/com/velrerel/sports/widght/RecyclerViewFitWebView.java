package com.velrerel.sports.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView used as a RecyclerView row. Generic motion events (mouse wheel) go to the callback, so
 * the enclosing RecyclerView scrolls instead of the page.
 */
public class RecyclerViewFitWebView extends WebView {

    public interface GenericMotionCallback {
        boolean onGenericMotionEvent(MotionEvent event);
    }

    private GenericMotionCallback callback;

    public RecyclerViewFitWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(GenericMotionCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (callback != null) {
            return callback.onGenericMotionEvent(event);
        }
        return super.onGenericMotionEvent(event);
    }
}
