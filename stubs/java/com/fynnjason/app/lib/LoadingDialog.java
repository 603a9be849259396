// Stand-in for FynnJason's LoadingDialog (not served): a title-less dialog showing a spinning
// progress indicator, made by its Builder.
package com.fynnjason.app.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private boolean mCancelable = true;
        private boolean mCancelOutside = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            mCancelOutside = cancelOutside;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ProgressBar progress = new ProgressBar(mContext);
            int padding = (int) (24 * mContext.getResources().getDisplayMetrics().density);
            progress.setPadding(padding, padding, padding, padding);
            dialog.setContentView(progress);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelOutside);
            return dialog;
        }
    }
}
