/*
 * Handles a button in SetPSWActivity's dialog by popping the activity stack down to
 * NewMainActivity, dismissing the dialog, starting LoginActivity and finishing the activity with
 * animType 2.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class SetPswDialogClickListener implements DialogInterface.OnClickListener {
    SetPswDialogClickListener(SetPSWActivity setPSWActivity) {
        this.activity = setPSWActivity;
    }

    final SetPSWActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityStack.getInstance().popUntil(NewMainActivity.class);
        dialogInterface.dismiss();
        Intent intent = new Intent(this.activity.context, LoginActivity.class);
        this.activity.startActivity(intent);
        // animType is set after startActivity but before finish, in the same order
        // LoginRedirectTask uses.
        this.activity.animType = 2;
        this.activity.finish();
    }
}
