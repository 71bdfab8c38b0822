/*
 * Dialog button that sends the user back to login after a password change. It unwinds the activity
 * stack toward NewMainActivity, dismisses the dialog, starts LoginActivity and finishes this
 * screen with animation type 2.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class SetPassWordReLoginListener implements android.content.DialogInterface.OnClickListener
{
    final SetPassWordActivity activity;
    
    SetPassWordReLoginListener(SetPassWordActivity setpasswordactivity)
    {
        activity = setpasswordactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The stack is unwound first, so LoginActivity is started on the shortened stack.
        ActivityStack.getInstance().popUntil(NewMainActivity.class);
        dialoginterface.dismiss();
        Intent intent = new Intent(activity.context, LoginActivity.class);
        activity.startActivity(intent);
        activity.animType = 2;
        activity.finish();
    }
}
