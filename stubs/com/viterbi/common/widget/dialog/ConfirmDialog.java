package com.viterbi.common.widget.dialog;

/** Stand-in for the com.viterbi.common confirm dialog listener. */
public class ConfirmDialog {
    public interface OnDialogClickListener {
        void confirm();

        void cancel();
    }
}
