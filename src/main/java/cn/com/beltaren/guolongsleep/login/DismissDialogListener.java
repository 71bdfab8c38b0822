/*
 * Dialog button listener whose click just dismisses the dialog that was clicked; the registration
 * activity it stores is not touched.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final RegistActivity activity;

    DismissDialogListener(RegistActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
