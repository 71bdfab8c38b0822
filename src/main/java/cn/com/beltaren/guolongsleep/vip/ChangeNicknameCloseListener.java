/*
 * Close button handler that finishes the nickname screen; this listener saves nothing.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

/**
 * 关闭按钮监听
 * 
 */
class ChangeNicknameCloseListener implements View.OnClickListener
{

	final ChangeNicknameActivity activity;
	
	ChangeNicknameCloseListener(ChangeNicknameActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
