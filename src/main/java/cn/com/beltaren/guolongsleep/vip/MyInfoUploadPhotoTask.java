/*
 * Background job that uploads the avatar image and then starts the family save. It reduces the
 * stored avatar value to its last path segment and reads that file from ImageUtil.userHeadDir. It
 * Base64-encodes the file and posts it, with the member ID and client key, to the UploadPhoto web
 * service. When ret is 0, the returned url replaces the family's avatar so the save that follows
 * sends it; a nonzero ret reports err_code and msg.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.util.Base64;
import android.util.Log;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.util.common.ImageUtil;
import cn.com.beltaren.guolongsleep.util.net.NetUtil;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

class MyInfoUploadPhotoTask
    implements Runnable
{

	final MyInfoActivity activity;
	/** The avatar to upload, taken when the task is made: onResume may replace activity.family before it runs. */
	final String photoName;
	
	MyInfoUploadPhotoTask(MyInfoActivity activity)
	{
		this.activity = activity;
		this.photoName = activity.family.getAvatar();
	}
	
    @Override
    public void run()
    {
        try
        {
            System.out.println("bitmap != null");

            String photo_name = photoName;
            String photo_name_str = null;
            // Only the file name is kept: "a/b/avatar.png" splits into three parts and gives
            // "avatar.png"; a value with no slash is used whole.
            String[] spstrs = photo_name.split("/");
            if (spstrs.length != 1)
            {
                photo_name_str = spstrs[spstrs.length - 1];
            }
            else
            {
            	photo_name_str = photo_name;
            }

            if (photo_name_str != null)
            {
            	photo_name_str = ImageUtil.userHeadDir + "/" + photo_name_str;
                // A missing or unreadable file throws here and goes to the outer catch, which
                // reports 2000; then neither the upload nor the save happens.
                FileInputStream in = new FileInputStream(photo_name_str);
                Log.v("SetMember::UploadPhoto", "file=" + photo_name_str);
                Log.v("SetMember::UploadPhoto", "in=" + in.toString());

                byte[] bit = NetUtil.readStream(in);
                // Base64.DEFAULT wraps the output with line breaks every 76 characters, and the
                // encoded bytes are sent as one string.
                byte[] encode = Base64.encode(bit, Base64.DEFAULT);
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("memberId", activity.config.getMemberId());
                params.put("clientKey", activity.config.getClientKey());
                params.put("photoStream", new String(encode));
                String resultStr_ph = WebServiceClient.callWebService("UploadPhoto", params);
                System.out.println("UploadPhoto::resultStr_ph =" + resultStr_ph);

                if (resultStr_ph != null)
                {
                    JSONObject result_ph = new JSONObject(resultStr_ph);
                    int ret_ph = result_ph.getInt("ret");
                    if (ret_ph == 0)
                    {
                        Log.d("SetMember::UploadPhoto", "照片提交成功");
                        JSONObject data = result_ph.getJSONObject("data");
                        String rename = data.getString("name");
                        String url = data.getString("url");
                        // The server url replaces the local path on activity.family, so the next
                        // save sends the uploaded address; the returned name is only logged.
                        activity.family.setAvatar(url);
                        Log.d("SetMember::UploadPhoto", "family=" + activity.family.getAvatar());
                        Log.d("SetMember::UploadPhoto", "rename=" + rename);
                    }
                    else
                    {
                        int errorCode = result_ph.getInt("err_code");
                        String msg_ph = result_ph.getString("msg");
                        activity.sendMessageWithObj(errorCode, msg_ph);
                    }
                }
                else
                {
                    System.out.println("UploadPhoto::resultStr_ph =null");
                    activity.sendMessageWithObj(2000, null);
                }
            }
            
            // This point is reached after a successful upload, a rejected upload or a null reply,
            // so the save starts in every case except an exception; after a rejection or a null
            // reply, the avatar value is unchanged.
            activity.startSaveFamily();
        }
        catch (Exception e)
        {
            System.out.println("UploadPhoto::Exception");
            e.printStackTrace();
            activity.sendMessageWithObj(2000, null);
        }
    }
}
