/*
 * Runnable that uploads the user's head photo and then continues adding the family member. When
 * the edit screen holds a photo bitmap, it reads the saved image file, Base64-encodes it and sends
 * it to the UploadPhoto web service together with the member id and client key. On success it
 * stores the returned name as the avatar in both saved family records and renames the local file
 * to match. Server errors and missing replies are reported through sendMessageWithObj.
 * startAddFamily runs after every branch that does not throw; an exception reports code 2000
 * instead.
 */
package cn.com.beltaren.guolongsleep.login;

import android.util.Log;

import cn.com.beltaren.guolongsleep.util.common.FileUtils;
import cn.com.beltaren.guolongsleep.util.common.ImageUtil;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.NetUtil;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.io.FileInputStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 照片上传异步任务
 */
class PhotoUploadTask implements Runnable {

    final UserEditActivity activity;

    PhotoUploadTask(UserEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Without a bitmap nothing is uploaded, but startAddFamily is still called
            // below.
            if (activity.photoBitmap != null) {
                System.out.println("bitmap != null");
                // The file is found by photoFileName, not taken from the bitmap, so the bitmap
                // only decides whether an upload happens.
                FileInputStream in = new FileInputStream(ImageUtil.userHeadDir + "/" + activity.photoFileName);
                Log.v("addFamily::UploadPhoto", "in=" + in.toString());
                byte[] input = NetUtil.readStream(in);
                // Base64.DEFAULT wraps its output with line breaks, and the whole wrapped text is
                // sent as the photoStream string.
                byte[] targetBytes = android.util.Base64.encode(input, android.util.Base64.DEFAULT);
                HashMap<String, Object> params_ph = new HashMap<String, Object>();
                params_ph.put("memberId", activity.config.getMemberId());
                params_ph.put("clientKey", activity.config.getClientKey());
                params_ph.put("photoStream", new String(targetBytes));
                String resultStr_ph = WebServiceClient.callWebService("UploadPhoto", params_ph);
                System.out.println("UploadPhoto::resultStr_ph =" + resultStr_ph);
                if (resultStr_ph != null) {
                    JSONObject tmp_ph = new JSONObject(resultStr_ph);
                    int retCode_ph = tmp_ph.getInt("ret");
                    // Here success is judged by ret being 0, while the error code and text come
                    // from err_code and msg.
                    if (retCode_ph == 0) {
                        Log.d("addFamily::UploadPhoto", "照片提交成功");
                        JSONObject data_ph = tmp_ph.getJSONObject("data");
                        String name = data_ph.getString("name");
                        activity.family.setAvatar(name);
                        // Both the logged-in and the current family record are rewritten so they
                        // carry the new avatar name.
                        AppPreferences.setLoginFamilyInfo(activity.context, activity.family.getFamilyInfo());
                        AppPreferences.setFamilyInfo(activity.context, activity.family.getFamilyInfo());
                        Log.d("addFamily::UploadPhoto", "family=" + activity.family.getAvatar());
                        // This runs after the avatar is set, so the local file takes the
                        // server-assigned name read back from family.
                        FileUtils.renameFile(ImageUtil.userHeadDir, activity.photoFileName, activity.family.getAvatar());
                    } else {
                        int err = tmp_ph.getInt("err_code");
                        String msg = tmp_ph.getString("msg");
                        activity.sendMessageWithObj(err, msg);
                    }
                } else {
                    System.out.println("UploadPhoto::resultStr_ph =null");
                    // 2000 is also the code used for exceptions, so a missing reply and a thrown
                    // error look the same to the handler.
                    activity.sendMessageWithObj(2000, null);
                }
            } else {
                System.out.println("UploadPhoto::bitmap = null");
            }
            activity.startAddFamily();
        } catch (Exception e) {
            System.out.println("UploadPhoto::Exception");
            activity.sendMessageWithObj(2000, null);
            e.printStackTrace();
        }
    }

}
