/*
 * Drains the shared pending queue of custom mix ids, uploading each one's icon file as Base64 and,
 * on success, renaming the local picture and storing the server's name and URL in the database.
 * The worker reads each icon filename from the mix_custom table and reads the file from the mixpic
 * folder under external storage. It then calls UploadPhoto with the member id and client key from
 * the Config that it places on SyncUtil. Errors for one id are caught inside the loop so the
 * others continue. The indexed sync then starts on the main looper with messageWhat as its type.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;
import cn.com.beltaren.guolongsleep.util.net.NetUtil;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.io.FileInputStream;
import java.util.HashMap;

import org.json.JSONObject;

final class PhotoUploader implements Runnable {
    final Context context;
    /**
     * Passed to startIndexedSync as the sync type; it is not sent as a message by this class.
     */
    final int messageWhat;

    PhotoUploader(Context context, int messageWhat) {
        this.context = context;
        this.messageWhat = messageWhat;
    }

    @Override
    public void run() {
        try {
            DBHelper dbHelper = new DBHelper(this.context);
            SyncUtil.config = (Config) this.context.getApplicationContext();
            // Upload every queued custom mix icon, then start the sync
            while (true) {
                // poll returns null once the queue is empty, which ends the loop; ids added while
                // the loop is running are picked up in the same pass.
                Integer id = (Integer) SyncUtil.pendingQueue.poll();
                if (id == null) {
                    break;
                }
                try {
                Cursor mycursor = dbHelper.queryByColumnValue("mix_custom", new String[]{"icon"}, "id", id);
                // Assumes the row exists; an empty cursor makes getString throw, which skips only
                // this icon.
                mycursor.moveToFirst();
                String icon_local = mycursor.getString(mycursor.getColumnIndexOrThrow("icon"));
                Log.v("UploadIcon", "icon=" + icon_local);
                mycursor.close();
                // The path is the external storage root, then the fixed folder, then the stored
                // icon name. For example, icon "a.png" is read from
                // <root>/beltaren/guolongsleep/user/mixpic/a.png.
                FileInputStream in = new FileInputStream(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/beltaren/guolongsleep/user/mixpic/").append(icon_local).toString());
                Log.v("UploadIcon", "in=" + in.toString());
                // Flag 0 is Base64.DEFAULT, so the encoded text contains line breaks; it is sent
                // as a String in photoStream.
                byte[] bos = Base64.encode(NetUtil.readStream(in), 0);
                HashMap<String, Object> params = new HashMap();
                params.put("memberId", SyncUtil.config.getMemberId());
                params.put("clientKey", SyncUtil.config.getClientKey());
                params.put("photoStream", new String(bos));
                String resultStr_ph = WebServiceClient.callWebService("UploadPhoto", params);
                System.out.println("UploadIcon::resultStr_ph =" + resultStr_ph);
                if (resultStr_ph != null) {
                    JSONObject jsonObject = new JSONObject(resultStr_ph);
                    int ret = jsonObject.getInt("ret");
                    // Only ret decides success here; any other ret leaves the row and the file
                    // unchanged.
                    if (ret == 0) {
                        Log.d("UploadIcon", "照片提交成功");
                        JSONObject iconObject = jsonObject.getJSONObject("data");
                        String icon_url = iconObject.getString("url");
                        String name = iconObject.getString("name");
                        Log.v("UploadIcon", "icon_url::" + icon_url);
                        Log.v("UploadIcon", "icon::" + icon_local);
                        // The server-given name replaces the local one both on disk, via
                        // renameMixPic, and in the row, via updateMixIcon together with the URL.
                        SyncUtil.renameMixPic(icon_local, name);
                        SyncUtil.updateMixIcon(dbHelper, id.intValue(), name, icon_url);
                    } else {
                        jsonObject.getInt("err_code");
                        jsonObject.getString("msg");
                    }
                } else {
                    System.out.println("UploadPhoto::resultStr_ph =null");
                }
                } catch (Exception e) {
                    System.out.println("UploadPhoto::Exception id=" + id);
                    e.printStackTrace();
                }
            }
            dbHelper.close();
            // The sync runs once the queue is drained; a failed upload skips only that icon.
            SyncUtil.startIndexedSync(this.context, new Handler(Looper.getMainLooper()), this.messageWhat);
        } catch (Exception e) {
            System.out.println("UploadPhoto::Exception");
            e.printStackTrace();
        }
    }
}
