/*
 * Checks connectivity through ConnectivityManager and can show AlertDialogs whose buttons are this
 * package's listener classes. A network counts as up only when getActiveNetworkInfo is non-null
 * and reports isAvailable. The dialog methods return that check, except showNetworkErrorDialog,
 * which always returns false and uses the check only to choose its message.
 */
package cn.com.beltaren.guolongsleep.util.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

public class NetworkUtil {

	/**
	 * 无网络状态时，弹出网络选择框
	 */
	public static boolean checkNetworkWithDialog(Context ctx) {
		// Returns whether a network is available. When there is none, it shows a dialog whose OK
		// button opens settings and whose cancel button just dismisses it.
		boolean flag = false;
		ConnectivityManager cwjManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when there is no default network, so flag stays false.
		if (cwjManager.getActiveNetworkInfo() != null)
			flag = cwjManager.getActiveNetworkInfo().isAvailable();

		if (!flag) {
			// Showing a dialog from a Context that is not an Activity can throw. In that case the
			// same message is shown as a toast instead.
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
						.setMessage(R.string.checknet_nonet_to_link);

				builder
						.setPositiveButton(R.string.btn_ok,
								new SettingsClickListener(ctx))
						.setNeutralButton(R.string.btn_cancel,
								new CancelClickListener()).create();

				builder.show();
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.show(ctx, R.string.checknet_nonet_to_link);
			}
		}

		return flag;
	}

	/**
	 * 判断手机是否有网络
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		// Any exception, such as a missing service, is logged and reported as no network.
		boolean flag = false;
		try {
			ConnectivityManager cwjManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cwjManager.getActiveNetworkInfo() != null)
				flag = cwjManager.getActiveNetworkInfo().isAvailable();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public static boolean isNetworkConnected(Context ctx) { return isNetworkAvailable(ctx); }

	/**
	 * 无网络状态时，弹出网络选择框
	 */
	public static boolean checkNetworkWithActivityDialog(Activity ctx) {
		// Unlike checkNetworkWithDialog, this has no fallback, and its cancel button finishes the
		// Activity.
		boolean flag = false;
		ConnectivityManager cwjManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cwjManager.getActiveNetworkInfo() != null)
			flag = cwjManager.getActiveNetworkInfo().isAvailable();

		if (!flag) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
					.setMessage(R.string.checknet_nonet_to_link);

			builder
					.setPositiveButton(R.string.btn_ok,
							new ActivitySettingsListener(ctx))
					.setNeutralButton(R.string.btn_cancel,
							new FinishClickListener(ctx)).create();

			builder.show();
		}
		return flag;
	}

	/**
	 * 网络连接有问题 弹出提示框
	 */
	public static boolean showNetworkErrorDialog(Activity ctx) {
		// A network that is present gets a timeout message whose retry button only dismisses the
		// dialog. No network gets a no-connection dialog with a settings button.
		ConnectivityManager cwjManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = cwjManager.getActiveNetworkInfo();

		if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
					.setMessage(R.string.checknet_connection_timeout);
			builder
					.setPositiveButton(R.string.btn_retry,
							new RetryCancelClickListener())
					.setNeutralButton(R.string.btn_cancel,
							new NoNetCancelClickListener()).create();
			builder.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(
					R.string.checknet_no_connection).setMessage(
					R.string.checknet_nonet_to_link);
			builder
					.setPositiveButton(R.string.btn_ok,
							new NetworkSettingsListener(ctx))
					.setNeutralButton(R.string.btn_cancel,
							new OkCancelClickListener()).create();
			builder.show();
		}
		return false;
	}
}
