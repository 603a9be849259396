// Stand-in for Android-PickerView (not served): a dialog with one NumberPicker, or two linked ones
// (the second lists the entries belonging to the first's choice); confirm reports the indexes.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final int mSubCalSize;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int subCalSize) {
        mContext = context;
        mListener = listener;
        mSubCalSize = subCalSize;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        mOptions1 = options1;
        mOptions2 = options2;
    }

    public void show() {
        LinearLayout row = new LinearLayout(mContext);
        final NumberPicker picker1 = new NumberPicker(mContext);
        fill(picker1, mOptions1);
        row.addView(picker1, cell());
        final NumberPicker picker2 = mOptions2 == null ? null : new NumberPicker(mContext);
        if (picker2 != null) {
            fill(picker2, mOptions2.get(0));
            picker1.setOnValueChangedListener((picker, oldVal, newVal) -> fill(picker2, mOptions2.get(newVal)));
            row.addView(picker2, cell());
        }
        // Only two levels are offered here. The third index is always 0 and the view argument is
        // always null, whereas the library offers a third linked wheel and passes the clicked
        // view.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> mListener.onOptionsSelect(
                        picker1.getValue(), picker2 == null ? 0 : picker2.getValue(), 0, null))
                .create();
        dialog.show();
        if (mSubCalSize > 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(mSubCalSize);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(mSubCalSize);
        }
    }

    private static LinearLayout.LayoutParams cell() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    }

    private static <T> void fill(NumberPicker picker, List<T> items) {
        // A NumberPicker needs at least one row, so an empty level shows one blank row.
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }
}
