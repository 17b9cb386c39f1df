package com.app.helpers;

import android.content.DialogInterface;

public class PaymentErrorListener implements DialogInterface.OnClickListener {
    public Object enclosing;

    public PaymentErrorListener(Object enclosing) {
        this.enclosing = enclosing;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
