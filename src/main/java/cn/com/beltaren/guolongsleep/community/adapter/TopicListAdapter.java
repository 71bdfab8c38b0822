/*
 * Binds ForumInfo entries to community_item rows with icon, title, subtitle, an optional join/exit
 * button and a divider line. getCount can cap the list at three rows, and the divider rule is
 * tested against getCount, so the last row it refers to follows that cap. The join/exit button
 * checks login, then runs ExitForumTask or JoinForumTask according to the entry's isJoin flag,
 * handing them the entry, the button and the handler. setShowAll switches between the capped and
 * full list and refreshes the rows.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.ForumInfo;
import cn.com.beltaren.guolongsleep.community.task.ExitForumTask;
import cn.com.beltaren.guolongsleep.community.task.JoinForumTask;
import cn.com.beltaren.guolongsleep.login.LoginActivity;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListAdapter;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.ViewHolderUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class TopicListAdapter extends BaseListAdapter<ForumInfo> {
	private Handler handler;

	/**
	 * false limits getCount to the first three entries.
	 */
	private boolean showAll = true;
	private boolean showJoinButton = true;
	/**
	 * When false, the divider on the row getCount treats as last is hidden; when true every row
	 * keeps its divider.
	 */
	private boolean hideLastLine = true;//是否显示最后一个分割线
	
	@Override
	public int getCount() {
		// Example: 5 entries give 5 rows with showAll true and 3 with it false; 2 entries give 2
		// either way.
		if (showAll) {
			return items.size();
		} else {
			if (items.size() > 3) {
				return 3;
			} else {
				return items.size();
			}
		}
	}

	/**
	 * Keeps the defaults: join button shown and hideLastLine true, so every divider is visible.
	 */
	public TopicListAdapter(Context context, DisplayImageOptions options, ImageLoader imageLoader, Handler handler) {
		super(context, options, imageLoader);
		this.handler = handler;
	}
	public TopicListAdapter(Context context, DisplayImageOptions options, ImageLoader imageLoader, Handler handler, boolean showJoinButton, boolean hideLastLine) {
		super(context, options, imageLoader);
		this.handler = handler;
		this.showJoinButton = showJoinButton;
		this.hideLastLine = hideLastLine;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ForumInfo item = items.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.community_item, parent, false);
		}

		View line = ViewHolderUtil.get(
				convertView, R.id.line);
		ImageView icon = (ImageView) ViewHolderUtil.get(
				convertView, R.id.icon);
		TextView mainText = (TextView) ViewHolderUtil.get(
				convertView, R.id.title);
		TextView subText = (TextView) ViewHolderUtil.get(
				convertView, R.id.describe);
		TextView btnJoin = (TextView) ViewHolderUtil.get(
				convertView, R.id.jion_exit);

		imageLoader.displayImage(
				item.getImgUrl(), new ImageViewAware(icon, false), displayConfig);

		mainText.setText(item.getTitle());
		subText.setText(item.getSubtitle());

		// Text and selected state are both set in each branch because rows are recycled; selected
		// is true for the join label and false for the exit label.
		if (showJoinButton) {
			btnJoin.setVisibility(View.VISIBLE);
			if (item.isJoin()) {
				btnJoin.setText(R.string.topic_exit);
				btnJoin.setSelected(false);
			} else {
				btnJoin.setText(R.string.topic_join);
				btnJoin.setSelected(true);
			}
			btnJoin.setOnClickListener(new JoinExitClickListener(item, btnJoin));
		} else {
			btnJoin.setVisibility(View.GONE);
		}

		// With 5 entries, showAll false and hideLastLine false, position 2 is the last row and
		// loses its divider.
		if (!hideLastLine && position == getCount() - 1) {
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class JoinExitClickListener implements View.OnClickListener {
		private ForumInfo item;
		private TextView button;
		
		JoinExitClickListener(ForumInfo item, TextView button) {
			this.item = item;
			this.button = button;
		}
		
		@Override
		public void onClick(View v) {

			// Returns after LoginActivity has been opened when no member id is stored.
			if (!checkLogin()) {
				return;
			}
			if (v.getId() == R.id.jion_exit) {
				// Chosen from isJoin at click time: a joined forum is exited, any other is joined.
				if (item.isJoin()) {
					ExitForumTask task = new ExitForumTask(context, item, button, handler);
					task.execute2();
				} else {
					JoinForumTask task = new JoinForumTask(context, item, button, handler);
					task.execute2();
				}
			}

		}

	}
	/**
	 * A stored member id above zero counts as signed in; otherwise LoginActivity is launched and
	 * false returned.
	 */
	protected boolean checkLogin() {
		if (AppPreferences.getMemberId(context) > 0) {
			return true;
		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			return false;
		}
	}

	/**
	 * Turning showAll on also sets hideLastLine false, so the full list drops its final divider;
	 * turning it off leaves hideLastLine as it was. notifyDataSetChanged rebinds with the new
	 * count.
	 */
	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
		if (showAll) {
			hideLastLine = false;
		}
		this.notifyDataSetChanged();
	}
}
