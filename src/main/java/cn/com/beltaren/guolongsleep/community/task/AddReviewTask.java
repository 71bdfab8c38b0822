/*
 * Posts a review to a forum thread, first uploading any pictures held in PictureHolder. doWork
 * passes their paths to uploadPhotos, which compresses each file, Base64-encodes it and sends it
 * with the member id and client key to the UploadPhoto service. The returned picture is kept in
 * the photo field. doWork then sends the thread id, content and that picture's name as AddReview,
 * fills the author details on the review from the first stored family member, and records the
 * outcome in succeeded and errorMessage. onSuccess then either hands the review to the handler or
 * shows the error text.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.Pic;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.image.ImageCompressor;
import cn.com.beltaren.guolongsleep.community.image.ImageReader;
import cn.com.beltaren.guolongsleep.community.pictures.util.PictureHolder;
import cn.com.beltaren.guolongsleep.community.request.ForumIdRequest;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddReviewTask extends CallbackTask {
	boolean succeeded = false;
	private String errorMessage = "";
	/**
	 * Set by uploadPhotos each time an upload returns ret 0, so after the loop it holds the
	 * picture from the last successful upload, or stays null if none succeeded.
	 */
	private Pic photo;
	/**
	 * The uploaded picture's name, not its url, is what goes out with the review; it stays null
	 * when there is no picture.
	 */
	private String photoUrl;
	private Handler handler;
	private Review review;

	public AddReviewTask(Context context, Review review, Handler handler) {
		super(context, false);

		this.handler = handler;
		this.review = review;

	}

	private List<String> uploadPhotos(List<String> tepmPhotoPaths) {
		List<String> photoNames = new ArrayList<String>();

		for (int i = 0; i < tepmPhotoPaths.size(); i++) {
			FileInputStream fis;
			byte[] bitmap = null;
			// Threshold in units of 100 bytes, compared with the file's available byte count
			// divided by 100; the starting value of 30000 matches files above 3,000,000 bytes.
			int viewWidth = 30000;// 最小显示图片大小
			// Level passed to ImageReader.read; it steps down from 11 as the file gets smaller.
			int choose = 11;// 压缩尺寸
			try {
				fis = new FileInputStream(tepmPhotoPaths.get(i));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// A path that cannot be opened is skipped, and the loop goes on to the next one.
				continue;
			}
			try {
				// lower the size threshold step by step; at level 2 compress the stream as it is
				for (; choose > 0; choose--) {
					if (fis.available() / 100 > viewWidth) {
						bitmap = ImageCompressor.compress(ImageReader.read(fis, choose));
						break;
					}
					// After each miss, the threshold for the next level c becomes (c-1)*(c-1)*300.
					// For example, a 500,000-byte file (5000 units) misses levels 11 through 6,
					// whose thresholds are 30000, 24300, 19200, 14700, 10800 and 7500, and is read
					// at level 5, whose threshold is 4800.
					int level = choose - 2;
					viewWidth = level * (level * 300);
					// Level 2's threshold is 300 units (30,000 bytes), and a smaller file is
					// compressed straight from the stream here. The loop therefore always breaks
					// with bitmap set unless an exception is thrown.
					if (choose == 2) {
						bitmap = ImageCompressor.compress(fis);
						break;
					}
				}
				byte[] data = Base64.encode(bitmap, Base64.DEFAULT);
				Map<String, String> data1 = new HashMap<String, String>();
				data1.put("memberId", String.valueOf(AppPreferences.getMemberId(context)));
				data1.put("clientKey", AppPreferences.getClientKey(context));
				data1.put("photoStream", new String(data));

				String result = null;
				result = WebServiceClient.callWebService("UploadPhoto", data1);

				if (result != null) {
					JSONObject object = new JSONObject(result);
					// ret 0 is the success code, and the data object carries the url and name
					// stored on photo.
					if (object.getInt("ret") == 0) {
						photo = new Pic();
						JSONObject jsonObject = object.getJSONObject("data");
						photo.setUrl(jsonObject.getString("url"));
						photo.setName(jsonObject.getString("name"));
						fis.close();
						continue;
					}
				}
				// A null response or a non-zero ret ends the method here, so the remaining paths
				// are not uploaded.
				return photoNames;
			} catch (Exception e) {
				// A failure in reading, compressing, calling or parsing JSON is logged, and the
				// loop moves on to the next path.
				e.printStackTrace();
			}
		}

		return photoNames;
	}

	@Override
	protected void doWork() throws Exception {

		// PictureHolder.pictures is shared static state; only the paths are copied out before
		// uploading.
		if (PictureHolder.pictures.size() > 0) {
			int length = PictureHolder.pictures.size();
			List<String> paths = new ArrayList<String>();
			for (int i = 0; i < length; i++) {
				paths.add(PictureHolder.pictures.get(i).getPath());
			}

			uploadPhotos(paths);

			// Only one picture, the last one uploaded, is attached to the review and sent.
			if (photo != null) {
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(Pic.toJson(photo));
				photoUrl = photo.getName();

				List<Pic> pictures = new ArrayList<Pic>();
				pictures.add(photo);
				review.setPics(pictures);
			}
		}

		DataJson dataJson = new DataJson(context);
		dataJson.setThreadContent(review.getThreadId(), review.getContent(), photoUrl);

		ForumIdRequest request = new ForumIdRequest(context, "AddReview", dataJson.toMap(), handler);
		// No separate execute call is made; the outcome is read from the request object right
		// after it is constructed.
		succeeded = request.isFinished();
		// The review's id is taken from the request's getErrorCode value.
		review.setId(request.getErrorCode());
		FamilyIfcImpl familyImpl = new FamilyIfcImpl(context);
		List<FamilyMember> members = familyImpl.getAllFamilies();
		// With no stored family member, the author fields and created date stay as they were.
		if (null != members && members.size() > 0) {
			FamilyMember memberItem = members.get(0);
			review.setMemberId(memberItem.getMemberId());
			review.setUserName(memberItem.getName());
			review.setUserAvatar(memberItem.getAvatar());
			review.setCreatedDate(DateUtil.getDateTime(null));
		}
		errorMessage = request.getErrorMessage();

	}

	@Override
	protected void onSuccess() {
		// When the call succeeded but handler is null, control falls to the toast branch and shows
		// errorMessage.
		if (succeeded && handler != null) {
			sendHandlerMessage(handler, 6009, review);
		} else if (errorMessage != null) {
			ToastUtil.show(context, errorMessage);
		}
	}

}
