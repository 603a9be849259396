// Stand-in for avast android-styled-dialogs (not served): the button callbacks of a simple dialog.
package com.avast.android.dialogs.iface;

public interface ISimpleDialogListener {
    void onPositiveButtonClicked(int requestCode);

    void onNegativeButtonClicked(int requestCode);

    void onNeutralButtonClicked(int requestCode);
}
