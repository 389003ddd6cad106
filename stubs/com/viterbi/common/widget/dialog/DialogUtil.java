package com.viterbi.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** Stand-in for the com.viterbi.common dialogs. */
public class DialogUtil {
    public static void showConfirmRreceiptDialog(Context context, String message, ConfirmDialog.OnDialogClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> listener.confirm())
                .setNegativeButton("取消", (dialog, which) -> listener.cancel())
                .show();
    }
}
