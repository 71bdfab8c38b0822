/*
 * Joins a forum with the AddMyForum call and then records the join in the locally stored forum
 * lists. Only when the call finishes does doWork mark the forum as joined and set the join flag on
 * its entry in the recommended list. It then writes the joined list back with this forum first,
 * followed by the stored entries. onSuccess reads the same request object and either switches the
 * button to the exit label and unselected state or shows the error text in a long toast, mirroring
 * ExitForumTask.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.ForumInfo;
import cn.com.beltaren.guolongsleep.community.request.JoinForumRequest;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JoinForumTask extends CallbackTask {
	JoinForumRequest joinRequest;
	private String errorMessage;
	boolean succeeded = false;

	ForumInfo forum;
	TextView button;

	Handler handler;

	public JoinForumTask(Context context, ForumInfo forum, TextView button, Handler handler) {
		super(context, true, context.getResources().getString(R.string.joining_comm));

		this.forum = forum;
		this.button = button;
		this.handler = handler;
	}

	@Override
	protected void doWork() throws Exception {

		DataJson dataJson = new DataJson(context, -1, -1, forum.getId());
		joinRequest = new JoinForumRequest(context, "AddMyForum", dataJson.toMap(), handler);
		errorMessage = joinRequest.getErrorMessage();

		if (joinRequest.isFinished()) {
			// The join flag changes only after a finished call, unlike ExitForumTask, which clears
			// it beforehand.
			forum.setJoin(true);
			try {
				List<ForumInfo> recommendedCircles = new ArrayList<ForumInfo>();
				List<ForumInfo> myCircles = new ArrayList<ForumInfo>();
				JSONArray jsonArray;
				// Both stored lists are parsed before either is written, so malformed stored JSON
				// throws before any preference changes.
				jsonArray = new JSONArray(AppPreferences.getRecommendedCircle(context));
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						recommendedCircles.add(ForumInfo.fromJson(jsonArray.getJSONObject(i)));
					}
				}
				for (ForumInfo recommendedForum : recommendedCircles) {
					if (recommendedForum.getId() == forum.getId()) {
						recommendedForum.setJoin(true);
					}
				}
				// The joined forum is added ahead of the stored entries, so it leads the saved
				// list.
				myCircles.add(forum);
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
					myCirclesJsons.put(ForumInfo.toJson(myForum));
				}
				AppPreferences.setMyCircle(context, myCirclesJsons.toString());

			} catch (JSONException e) {
				// A JSONException is only logged and not rethrown, so doWork returns normally with
				// the stored lists possibly unchanged.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onSuccess() {
		if (joinRequest.isFinished()) {
			button.setText(R.string.topic_exit);
			button.setSelected(false);
		} else if (errorMessage != null) {
			Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

}
