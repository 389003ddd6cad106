package com.viterbi.common.utils;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the com.viterbi.common toast helper. */
public class ToastUtils {
    private static Context context;

    public static void init(Context application) {
        context = application;
    }

    public static void showShort(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
