/*
 * Base for background jobs that may show a progress dialog while they run. onPreExecute shows the
 * dialog when showDialog is set. doInBackground runs the subclass's doWork and stores any thrown
 * exception in the shared error field instead of propagating it. onPostExecute then dismisses the
 * dialog and passes that field to onError, where null means doWork completed.
 */
package cn.com.beltaren.guolongsleep.util.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.dialog.MyProgressBarDialog;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;

public abstract class ProgressTask extends AsyncTaskBase<Void, Void, Void>
{

	public static final int RESULT_CODE_20151110 = 20151110;
	public static final int RESULT_CODE_201511 = 201511;
	public static final int RESULT_CODE_201512 = 201512;
	public static final int RESULT_CODE_201513 = 201513;
	public static final int RESULT_CODE_201514 = 201514;
	public static final int RESULT_CODE_201515 = 201515;
	public static final int RESULT_CODE_201516 = 201516;
	public static final int RESULT_CODE_201517 = 201517;
	public static final int RESULT_CODE_20151111 = 20151111;
	public static final int RESULT_CODE_20151112 = 20151112;

	private String message;
	protected Context context;
	MyProgressBarDialog progressDialog;
	boolean showDialog = true;

	public MyProgressBarDialog getProgressDialog()
	{
		return progressDialog;
	}

	/**
	 * Forces showDialog on, but onPreExecute replaces this dialog with a new one from
	 * ProgressDialogHelper when the task starts.
	 */
	public void setProgressDialog(MyProgressBarDialog progressDialog)
	{
		this.progressDialog = progressDialog;
		showDialog = true;
	}

	public ProgressTask setShowDialog(boolean showDialog)
	{
		this.showDialog = showDialog;
		return this;
	}

	Exception error;

	protected ProgressTask(Context context)
	{
		this.context = context;
	}

	protected ProgressTask(Context context, boolean showDialog)
	{
		this.context = context;
		this.showDialog = showDialog;
	}

	protected ProgressTask(Context context, boolean showDialog, String message)
	{
		this.context = context;
		this.showDialog = showDialog;
		this.message = message;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		if (showDialog)
		{
			// message stays null when the one- or two-argument constructor was used, and it is
			// passed to the helper as is.
			progressDialog = ProgressDialogHelper.showProgress(context, message);
			progressDialog.show();
		}
	}

	protected abstract void doWork() throws Exception;

	@Override
	protected Void doInBackground(Void... params)
	{
		try
		{
			doWork();
		}
		catch (Exception e)
		{

			Log.v("tkz", "e::" + e.toString());
			error = e;
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);

		// With showDialog false the dialog is never consulted, so a null progressDialog does no
		// harm in that case.
		if (showDialog && progressDialog.isShowing()) progressDialog.dismiss();

		onError(error);
	}

	protected abstract void onError(Exception error);

	/**
	 * Takes a recycled Message from the global pool and posts it; handler must not be null.
	 */
	public void sendHandlerMessage(Handler handler, int what, Object obj)
	{
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
}
