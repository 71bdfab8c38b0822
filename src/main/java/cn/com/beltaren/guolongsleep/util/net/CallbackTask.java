/*
 * Splits ProgressTask's single onError callback in two: a non-null error only has its stack trace
 * printed, while a null error means doWork finished without throwing and triggers onSuccess.
 */
package cn.com.beltaren.guolongsleep.util.net;

import android.content.Context;

public abstract class CallbackTask extends ProgressTask
{
	protected CallbackTask(Context context)
	{
		super(context);
		this.context = context;
	}

	protected CallbackTask(Context context, boolean showDialog)
	{
		super(context, showDialog);
	}

	protected CallbackTask(Context context, boolean showDialog, String message)
	{
		super(context, showDialog, message);
	}

	@Override
	protected void onError(Exception e)
	{
		if (e != null)
		{
			e.printStackTrace();
		}
		else
		{
			onSuccess();
		}
	}

	@Override
	protected abstract void doWork() throws Exception;

	protected abstract void onSuccess();
}
