/*
 * Leaves a forum with the DeleteMyForum call and then brings the locally stored forum lists into
 * line. When the call finishes, doWork parses the recommended and joined lists from
 * AppPreferences. It clears the join flag of the matching entry in the recommended list, drops the
 * matching entry from the joined list, and writes both back. onSuccess reads the same request
 * object and either switches the button to the join label and selected state or shows the error
 * text in a long toast.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.ForumInfo;
import cn.com.beltaren.guolongsleep.community.request.QuitForumRequest;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ExitForumTask extends CallbackTask {
	QuitForumRequest exitRequest;
	private String errorMessage;
	boolean succeeded = false;

	ForumInfo forum;
	TextView button;

	Handler handler;

	public ExitForumTask(Context context, ForumInfo forum, TextView button, Handler handler) {
		super(context, true, context.getResources().getString(R.string.exiting_comm));

		this.forum = forum;
		this.button = button;
		this.handler = handler;
	}

	@Override
	protected void doWork() throws Exception {

		DataJson dataJson = new DataJson(context, -1, -1, forum.getId());
		exitRequest = new QuitForumRequest(context, "DeleteMyForum", dataJson.toMap(), handler);
		errorMessage = exitRequest.getErrorMessage();

		// The passed-in forum is marked as not joined before the result is checked, so this
		// happens even when the call fails.
		forum.setJoin(false);
		if (exitRequest.isFinished()) {
			try {
				List<ForumInfo> recommendedCircles = new ArrayList<ForumInfo>();
				List<ForumInfo> myCircles = new ArrayList<ForumInfo>();
				JSONArray jsonArray;
				// Both stored strings are parsed before anything is written, so malformed stored
				// JSON throws here and leaves both preferences unchanged.
				jsonArray = new JSONArray(AppPreferences.getRecommendedCircle(context));
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						recommendedCircles.add(ForumInfo.fromJson(jsonArray.getJSONObject(i)));
					}
				}
				// Matching is by id: the recommended entry is kept but flagged, while the joined
				// list below leaves it out.
				for (ForumInfo recommendedForum : recommendedCircles) {
					if (recommendedForum.getId() == forum.getId()) {
						recommendedForum.setJoin(false);
					}
				}
				jsonArray = new JSONArray(AppPreferences.getMyCircle(context));
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						myCircles.add(ForumInfo.fromJson(jsonArray.getJSONObject(i)));
					}
				}

				JSONArray recommendedCirclesJsons = new JSONArray();
				for (ForumInfo recommendedForum : recommendedCircles) {
					recommendedCirclesJsons.put(ForumInfo.toJson(recommendedForum));
				}
				AppPreferences.setRecommendedCircle(context, recommendedCirclesJsons.toString());

				JSONArray myCirclesJsons = new JSONArray();
				for (ForumInfo myForum : myCircles) {
					// Every entry with the forum's id is dropped, so repeated entries are removed
					// as well.
					if (myForum.getId() != forum.getId())
						myCirclesJsons.put(ForumInfo.toJson(myForum));
				}
				AppPreferences.setMyCircle(context, myCirclesJsons.toString());

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onSuccess() {
		// Reads the request kept by doWork; the selected state set here is the one JoinForumTask
		// clears.
		if (exitRequest.isFinished()) {
			button.setText(R.string.topic_join);
			button.setSelected(true);
		} else if (errorMessage != null) {
			Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
		}

	}
}
