/*
 * Binds comment/reply notifications into comment_item rows and wires each row's taps. Reply taps
 * send the item and a touch position through the shared handler. A content tap opens a report
 * popup, and a post tap opens the thread or comment. An avatar or name tap opens the sender's
 * homepage.
 */
package cn.com.beltaren.guolongsleep.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.message.PersonalHomepageActivity;
import cn.com.beltaren.guolongsleep.message.entity.LikeMessage;
import cn.com.beltaren.guolongsleep.util.model.User;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.omesoft.util.emojicon.EmojiconTextView;

public class CommentListAdapter extends BaseListAdapter<LikeMessage> {
	/**
	 * Sent with the LikeMessage when a row's reply button is clicked; SystemActivityHandler
	 * handles the same code.
	 */
	public static final int MSG_REPLY = 20151106;
	/**
	 * Sent with a screen y on each touch of the reply button, before the click message.
	 */
	public static final int MSG_TOUCH_Y = 20151107;
	/**
	 * Receives every message the row listeners send, so it must belong to the hosting screen.
	 */
	Handler handler;

	public CommentListAdapter(Context context, DisplayImageOptions options, ImageLoader anim, Handler handler) {
		super(context, options, anim);
		this.handler = handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LikeMessage item = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		EmojiconTextView describe = (EmojiconTextView) convertView.findViewById(R.id.describe);
		View lineLeft = convertView.findViewById(R.id.line_left);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		EmojiconTextView myPost = (EmojiconTextView) convertView.findViewById(R.id.my_post);
		TextView forum = (TextView) convertView.findViewById(R.id.forum);
		TextView repley = (TextView) convertView.findViewById(R.id.repley);
		// New listeners are made on each bind, so a recycled row always points to its current
		// item.
		repley.setOnClickListener(new CommentReplyClickListener(this, item));
		// The touch listener returns false, so this click listener still runs after the touch
		// message is sent.
		repley.setOnTouchListener(new CommentReplyTouchListener(this, repley));

		title.setText(item.getUserName());
		describe.setText(item.getContent());
		time.setText(item.getCreatedDate());
		forum.setText(item.getForumName());

		describe.setOnClickListener(new CommentSharePopupListener(this, item));

		// The prefix string depends on whether the reply was to the user's topic or to one of
		// their comments.
		if (item.isThread()) {
			myPost.setText(context.getResources().getString(R.string.comment_your_topic) + item.getTitle());
		} else {
			myPost.setText(context.getResources().getString(R.string.comment_your_comments) + item.getTitle());
		}
		imageLoader.displayImage(item.getUserAvatar(), new ImageViewAware(icon, false), displayConfig, displayOptions);

		lineLeft.setVisibility(View.VISIBLE);

		myPost.setOnClickListener(new CommentItemClickListener(this, item));
		// 点击头像头像
		icon.setOnClickListener(new PersonalHomepageLauncher(context, item.getMemberId(), item.getUserName(), item.getUserAvatar()));
		// 点击用户名
		title.setOnClickListener(new PersonalHomepageLauncher(context, item.getMemberId(), item.getUserName(), item.getUserAvatar()));
		return convertView;
	}

	/**
	 * 封装一个点击头像后跳转到个人主页的单击事件监听器
	 */
	class PersonalHomepageLauncher implements View.OnClickListener {

		private String userName;
		private String userIcon;
		private int userId;

		private Context context;

		/**
		 * Copies the sender's member id, name and avatar so the click does not depend on the row's
		 * item later.
		 */
		PersonalHomepageLauncher(Context context, int userId, String userName, String userIcon) {
			this.context = context;
			this.userId = userId;
			this.userName = userName;
			this.userIcon = userIcon;
		}

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			User mUser = new User();
			// The member id is stored as the User's userId, and the User is passed serialized
			// under "dto".
			mUser.setUserId(userId);
			mUser.setUserName(userName);
			mUser.setAvatar(userIcon);
			bundle.putSerializable("dto", mUser);
			Intent intent = new Intent(context, PersonalHomepageActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}
}
