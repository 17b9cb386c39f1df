package app.common.support;

import android.content.DialogInterface;

public class OkClickListener implements DialogInterface.OnClickListener {
    public Object enclosing;

    public OkClickListener(Object enclosing) {
        this.enclosing = enclosing;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
