/*
 * Background job that uploads the member's avatar before the profile is saved. It maps the avatar
 * value in activity.family to a file name under ImageUtil.userHeadDir and sends that file
 * Base64-encoded to the UploadPhoto web service. On success it stores the server's returned name
 * as the avatar and renames the local file to match. Unless an exception is thrown, it then calls
 * startSaveFamily, even when there is no avatar or the upload failed.
 */
package cn.com.beltaren.guolongsleep.login;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.common.FileUtils;
import cn.com.beltaren.guolongsleep.util.common.ImageUtil;
import cn.com.beltaren.guolongsleep.util.net.NetUtil;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.io.FileInputStream;
import java.util.HashMap;

import org.json.JSONObject;

class UploadPhotoTask implements Runnable
{
    final PersonalDataActivity activity;
    
    UploadPhotoTask(PersonalDataActivity personaldataactivity)
    {
        activity = personaldataactivity;
    }

    public void run()
    {
        try
        {
            System.out.println("bitmap != null");
            String s = activity.family.getAvatar();
            // An empty avatar or the literal text "null" means there is nothing to upload, and the
            // job goes straight to startSaveFamily.
            if(TextUtils.isEmpty(s) || s.equals("null"))
            {
                s = null;
            } else
            {
                // skip the 7-character scheme prefix and derive the local file name from the path
                String as[] = s.substring(7).split("/");
                // With a single segment, s keeps the full avatar string, prefix included, as the
                // file name.
                if(as.length != 1)
                {
                    if(as[0].equals("files.example"))
                        s = as[as.length - 1];
                    else
                        s = (new StringBuilder(String.valueOf(as[as.length - 2]))).append(".jpg").toString();
                }
            }
            if(s != null)
            {
                // A missing file throws here, which skips the upload and startSaveFamily and
                // reports 2000.
                FileInputStream fileinputstream = new FileInputStream((new StringBuilder(String.valueOf(ImageUtil.userHeadDir))).append("/").append(s).toString());
                Log.v("SetMember::UploadPhoto", (new StringBuilder("file=")).append(ImageUtil.userHeadDir).append("/").append(s).toString());
                Log.v("SetMember::UploadPhoto", (new StringBuilder("in=")).append(fileinputstream.toString()).toString());
                // Flag 0 is Base64.DEFAULT, which inserts line breaks into the encoded text.
                String s1 = new String(Base64.encode(NetUtil.readStream(fileinputstream), 0));
                HashMap hashmap = new HashMap();
                hashmap.put("memberId", activity.config.getMemberId());
                hashmap.put("clientKey", activity.config.getClientKey());
                hashmap.put("photoStream", s1);
                String s2 = WebServiceClient.callWebService("UploadPhoto", hashmap);
                System.out.println((new StringBuilder("UploadPhoto::resultStr_ph =")).append(s2).toString());
                if(s2 != null)
                {
                    JSONObject jsonobject = new JSONObject(s2);
                    // Success is judged by ret; err_code and msg are read only on failure.
                    if(jsonobject.getInt("ret") == 0)
                    {
                        Log.d("SetMember::UploadPhoto", "\u7167\u7247\u63D0\u4EA4\u6210\u529F");
                        JSONObject jsonobject1 = jsonobject.getJSONObject("data");
                        activity.family.setAvatar(jsonobject1.getString("name"));
                        Log.d("SetMember::UploadPhoto", (new StringBuilder("family=")).append(activity.family.getAvatar()).toString());
                        // The local file is renamed from the derived name to the server-assigned
                        // name, so the file in userHeadDir matches the new avatar value.
                        FileUtils.renameFile(ImageUtil.userHeadDir, s, activity.family.getAvatar());
                    } else
                    {
                        int i = jsonobject.getInt("err_code");
                        String s3 = jsonobject.getString("msg");
                        // The failure is reported, but execution still falls through to
                        // startSaveFamily below.
                        activity.sendMessageWithObj(i, s3);
                    }
                } else
                {
                    System.out.println("UploadPhoto::resultStr_ph =null");
                    activity.sendMessageWithObj(2000, null);
                }
            }
            // This is reached with no avatar, after a successful upload, or after a failed one;
            // only an exception skips it.
            activity.startSaveFamily();
        }
        catch(Exception exception)
        {
            System.out.println("UploadPhoto::Exception");
            // Any exception, such as a missing file or bad JSON, reports 2000, and startSaveFamily
            // is not called.
            activity.sendMessageWithObj(2000, null);
            exception.printStackTrace();
        }
    }
}
