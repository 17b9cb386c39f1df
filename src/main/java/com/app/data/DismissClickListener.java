/*
 * View click handler that dismisses the dialog given at construction, for buttons placed inside a
 * custom dialog layout.
 */
package com.app.data;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
