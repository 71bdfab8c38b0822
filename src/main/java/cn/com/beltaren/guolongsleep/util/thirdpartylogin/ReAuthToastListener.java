/*
 * Shows the outcome of a re-authorization started by ReAuthThread as a toast on the owning
 * QQLogin's context. ret 0 gives the success toast; any other ret, or a ret that is missing or not
 * an integer, gives the failure toast.
 */
package cn.com.beltaren.guolongsleep.util.thirdpartylogin;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ReAuthToastListener extends QQLogin.UiListenerBase {
	final ReAuthThread callback;

	ReAuthToastListener(ReAuthThread callback) {
		callback.login.super();
		this.callback = callback;
	}

	@Override
	protected void handleResult(Object obj) {
		super.handleResult(obj);
		JSONObject json = (JSONObject) obj;
		try {
			if (json.getInt("ret") == 0) {
				Toast.makeText(callback.login.context, "授权成功！",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(callback.login.context, "授权失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(callback.login.context, "授权失败，请重试！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
