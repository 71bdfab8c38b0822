/*
 * Handles the confirm choice of a dialog shown on NewPSWActivity. It unwinds the activity stack,
 * opens LoginActivity and finishes the current screen with animType 2.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class NewPswDialogConfirmListener implements DialogInterface.OnClickListener {
    final NewPSWActivity activity;

    NewPswDialogConfirmListener(NewPSWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Two popUntil calls run in order, first down to NewMainActivity and then with a null
        // class, and the dialog is dismissed between them.
        ActivityStack
                .getInstance().popUntil(
                NewMainActivity.class);
        dialog.dismiss();
        ActivityStack.getInstance().popUntil(
                (Class) null);
        Intent intent = new Intent(
                activity.context,
                LoginActivity.class);
        activity.startActivity(intent);
        activity.animType = 2;
        activity.finish();
    }
}
