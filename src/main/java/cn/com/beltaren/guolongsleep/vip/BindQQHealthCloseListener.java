/*
 * Finishing the binding screen returns the user to the screen that started it.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

/**
 * 关闭按钮监听
 */
class BindQQHealthCloseListener implements View.OnClickListener
{

	final BindQQHealthActivity activity;
	
	BindQQHealthCloseListener(BindQQHealthActivity activity)
	{
		this.activity = activity;
			
	}
	
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

}
