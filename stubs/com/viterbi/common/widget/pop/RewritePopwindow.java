package com.viterbi.common.widget.pop;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/** Stand-in for the com.viterbi.common popup. */
public class RewritePopwindow extends PopupWindow {
    public RewritePopwindow(Context context, View.OnClickListener listener) {
        super(context);
    }
}
