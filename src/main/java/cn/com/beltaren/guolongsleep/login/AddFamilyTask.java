/*
 * Adds the family member edited in UserEditActivity on the server through the AddFamily web
 * service, running off the UI thread. The request carries the stored memberId and clientKey, plus
 * the form's data as infoJson. Only an err_code of 0 stores the returned id on the member, adds it
 * to familyList and the local family table, and saves its name. Every outcome ends in one
 * sendMessageWithObj call: 0 or the server's err_code with its msg on a parsed reply, or 2000 with
 * a null object when there is no reply, the reply can't be parsed, or anything throws.
 */
package cn.com.beltaren.guolongsleep.login;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

class AddFamilyTask implements Runnable {

	final UserEditActivity activity;

	AddFamilyTask(final UserEditActivity activity2) {
		this.activity = activity2;
	}

	public void run() {
		try {
			Map paramsMap = new HashMap();
			paramsMap.put("memberId", AppPreferences
					.getMemberId(activity.context));
			paramsMap.put("clientKey", AppPreferences
					.getClientKey(activity.context));
			// fillFamilyFromForm runs before userInfoToJson so that the JSON carries the form's
			// current values.
			activity.fillFamilyFromForm();
			String infoJson = activity.userInfoToJson(activity.context,
					activity.family);
			paramsMap.put("infoJson", infoJson);
			String resultStr = WebServiceClient.callWebService(
					"AddFamily", paramsMap);// 调用WebService
			System.out.println("addFamily::resultStr =" + resultStr);
			if (resultStr != null) {
				try {
					JSONObject obj = new JSONObject(resultStr);
					int errCode = obj.getInt("err_code");
					String msg = obj.getString("msg");
					// data.family_id is read before err_code is checked, so a reply without it
					// ends in code 2000 whatever err_code says.
					JSONObject dataObj = obj.getJSONObject("data");
					int memberId = dataObj.getInt("family_id");
					if (errCode == 0) {
						activity.family.setFamilyId(memberId);
						activity.family.setMemberId(AppPreferences
								.getMemberId(activity.context));
						// Only on success is the member added to familyList and the family table, and
						// its nickname saved as both user name and nickname.
						activity.familyList.add(activity.family);
						activity.familyDao.addFamilies(activity.familyList);
						AppPreferences.setUserName(activity.context,
								activity.family.getName());
						AppPreferences.setNickName(activity.context,
								activity.family.getName());
						activity.sendMessageWithObj(0, (Object) msg);
					} else {
						activity.sendMessageWithObj(errCode, (Object) msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.sendMessageWithObj(2000,
							(Object) null);
				}
			} else {
				activity.sendMessageWithObj(2000,
						(Object) null);
			}
		} catch (Exception e) {
			System.out.println("UploadPhoto::Exception");
			activity.sendMessageWithObj(2000,
					(Object) null);
			e.printStackTrace();
		}
	}

}
