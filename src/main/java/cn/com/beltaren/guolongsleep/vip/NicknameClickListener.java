/*
 * Starts saving the nickname in ChangeNicknameActivity when the attached view is clicked, and does
 * nothing else.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

class NicknameClickListener implements View.OnClickListener{
    final ChangeNicknameActivity activity;

    NicknameClickListener(ChangeNicknameActivity changeNicknameActivity) {
        activity = changeNicknameActivity;
    }

    @Override
    public void onClick(View v) {
        activity.saveNickname();
    }
}
