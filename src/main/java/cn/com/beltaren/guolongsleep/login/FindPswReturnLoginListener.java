/*
 * Dialog button handler for the password recovery screen. It closes the dialog, unwinds the
 * activity stack toward NewMainActivity, opens LoginActivity and finishes this screen with
 * animation type 2.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class FindPswReturnLoginListener
    implements android.content.DialogInterface.OnClickListener
{
    final FindPSW4ENActivity activity;

    FindPswReturnLoginListener(FindPSW4ENActivity findpsw4enactivity)
    {
        activity = findpsw4enactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        // The stack is unwound before LoginActivity is started, so the new screen is opened on the
        // shortened stack.
        ActivityStack.getInstance().popUntil(NewMainActivity.class);
        Intent intent = new Intent(activity.context, LoginActivity.class);
        activity.startActivity(intent);
        // animType is set before finish() so the value is already in place while the activity
        // finishes.
        activity.animType = 2;
        activity.finish();
    }
}
