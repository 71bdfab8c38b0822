/*
 * Shows the outcome of a re-authorization started by ReAuthWithResultThread as a toast on the
 * owning QQLogin's context. Success shows only when ret is 0; any other ret, or a ret that is
 * missing or not an integer, shows the failure toast.
 */
package cn.com.beltaren.guolongsleep.util.thirdpartylogin;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ReAuthResultListener extends QQLogin.UiListenerBase {
	final ReAuthWithResultThread task;

	ReAuthResultListener(ReAuthWithResultThread task) {
		task.login.super();
		this.task = task;
	}

	@Override
	protected void handleResult(Object obj) {
		super.handleResult(obj);
		JSONObject json = (JSONObject) obj;
		try {
			if (json.getInt("ret") == 0) {
				Toast.makeText(task.login.context, "授权成功！", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(task.login.context, "授权失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(task.login.context, "授权失败，请重试！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
