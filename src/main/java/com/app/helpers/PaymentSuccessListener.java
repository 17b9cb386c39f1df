package com.app.helpers;

import android.content.DialogInterface;

public class PaymentSuccessListener implements DialogInterface.OnClickListener {
    public Object enclosing;

    public PaymentSuccessListener(Object enclosing) {
        this.enclosing = enclosing;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
