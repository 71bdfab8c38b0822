/*
 * Binds like notifications into zan_item rows. Each row shows who liked which topic or comment,
 * and the text changes with isThread. Tapping the post opens the thread or comment via
 * ZanItemClickListener. Tapping the avatar or name opens the liker's homepage.
 */
package cn.com.beltaren.guolongsleep.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class LikeListAdapter extends BaseListAdapter<LikeMessage> {
	public LikeListAdapter(Context context, DisplayImageOptions options, ImageLoader anim) {
		super(context, options, anim);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LikeMessage item = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zan_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView describe = (TextView) convertView.findViewById(R.id.describe);
		View lineLeft = convertView.findViewById(R.id.line_left);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		EmojiconTextView myPost = (EmojiconTextView) convertView.findViewById(R.id.my_post);
		TextView forum = (TextView) convertView.findViewById(R.id.forum);
		TextView repley = (TextView) convertView.findViewById(R.id.repley);

		forum.setText(item.getForumName());
		title.setText(item.getUserName());
		time.setText(item.getCreatedDate());
		// Topics and comments use different string resources both for the post prefix and for the
		// praise line.
		if (item.isThread()) {
			myPost.setText(context.getResources().getString(R.string.your_topic) + item.getTitle());
			describe.setText(R.string.praise_your_topic);
		} else {
			myPost.setText(context.getResources().getString(R.string.your_comments) + item.getTitle());
			describe.setText(R.string.praise_your_comments);
		}

		// The avatar loads asynchronously into a non-owning ImageViewAware, using the adapter's
		// config and options.
		imageLoader.displayImage(item.getUserAvatar(), new ImageViewAware(icon, false), displayConfig, displayOptions);

		lineLeft.setVisibility(View.VISIBLE);

		// New listeners are made on each bind, so a recycled row always acts on its current item.
		myPost.setOnClickListener(new ZanItemClickListener(this, item));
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
		 * Copies the liker's member id, name and avatar at bind time.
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
			// The member id becomes the User's userId for the homepage screen.
			mUser.setUserId(userId);
			mUser.setUserName(userName);
			mUser.setAvatar(userIcon);
			// PersonalHomepageActivity receives the serialized User under the key "dto".
			bundle.putSerializable("dto", mUser);
			Intent intent = new Intent(context, PersonalHomepageActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}
}
