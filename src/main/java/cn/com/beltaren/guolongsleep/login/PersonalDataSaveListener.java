/*
 * Save button handler that calls submitNewMember once checkInput passes and the network is
 * reachable; otherwise nothing is sent.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class PersonalDataSaveListener implements View.OnClickListener
{
    final PersonalDataActivity activity;
    
    PersonalDataSaveListener(PersonalDataActivity personaldataactivity)
    {
        activity = personaldataactivity;
    }

    public void onClick(View view)
    {
        // Connectivity is tested against activity.activity here and against activity.context
        // below. The userNameError toast appears only when the first test passes and the second
        // fails.
        if(activity.checkInput() && NetworkUtil.isNetworkAvailable(activity.activity))
            if(NetworkUtil.isNetworkAvailable(activity.context))
                activity.submitNewMember();
            else
                ToastUtil.show(activity.context, R.string.userNameError);
    }
}
