/*
 * Builds and drives a two-option choice dialog with a cancel button. init must run first: it
 * inflates the layout, keeps the two item views, makes this object their click listener, and sets
 * the dialog window's width and position. setItemText, show and onClick all rely on the fields it
 * fills. Tapping an item reports 1 or 2 to the registered listener and then closes the dialog.
 */
package com.velrerel.sports.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velrerel.sports.R;

/**
 内容：选择栏
 */
public class ChooseDialog implements View.OnClickListener{

    private Dialog mDialog;

    private TextView firstItemView;

    private TextView secondItemView;

    private ChooseDialogListener chooseDialogListener;

    /**
     * 初始化对话框
     */
    public void init(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
            View view = activity.getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
            view.findViewById(R.id.cancel).setOnClickListener(this);
            firstItemView = view.findViewById(R.id.first_item);
            secondItemView = view.findViewById(R.id.second_item);
            firstItemView.setOnClickListener(this);
            secondItemView.setOnClickListener(this);
            mDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
            mDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
            // lp is read from the dialog window and edited in place to span the screen width, with
            // y set to the full display height. It is then handed to onWindowAttributesChanged.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = display.getHeight(); // 新位置Y坐标
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
            mDialog.onWindowAttributesChanged(lp);
        // A tap outside closes the dialog without any call to the listener.
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void setItemText(String first, String second) {
        firstItemView.setText(first);
        secondItemView.setText(second);
    }

    public void setOnItemClickListener(ChooseDialogListener chooseDialogListener) {
        this.chooseDialogListener = chooseDialogListener;
    }

    /**
     * 显示对话框
     */
    public void show() {
        mDialog.show();
    }

    /**
     * 消失对话框
     */
    private void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.first_item:
                // With no listener set, tapping an item does nothing at all, not even dismissing
                // the dialog. Only cancel or a tap outside closes it then.
                if(chooseDialogListener != null) {
                    chooseDialogListener.onClick(1);
                    dismiss();
                }
                break;
            case R.id.second_item:
                if(chooseDialogListener != null) {
                    chooseDialogListener.onClick(2);
                    dismiss();
                }
                break;
        }
    }


    /**
     * Receives 1 for the first item and 2 for the second.
     */
    public interface ChooseDialogListener{
        void onClick(int item);
    }

}
