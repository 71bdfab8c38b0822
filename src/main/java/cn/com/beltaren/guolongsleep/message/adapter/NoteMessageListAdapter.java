/*
 * Shows system notifications about a user's topic in message_note_item rows. The notification type
 * picks the icon and a fixed title, and content and date are shown as text.
 */
package cn.com.beltaren.guolongsleep.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.message.entity.NotificationMessage;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.omesoft.util.emojicon.EmojiconTextView;

public class NoteMessageListAdapter extends BaseListAdapter<NotificationMessage> {

	public NoteMessageListAdapter(Context context, DisplayImageOptions options, ImageLoader anim) {
		super(context, options, anim);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotificationMessage item = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_note_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		EmojiconTextView describe = (EmojiconTextView) convertView.findViewById(R.id.describe);
		View lineLeft = convertView.findViewById(R.id.line_left);
		TextView time = (TextView) convertView.findViewById(R.id.time);

		// Types 1, 2 and 3 each set their own drawable and title. Any other type leaves the icon
		// and title unchanged.
		if (item.getType() == 1) {
			icon.setBackground(context.getResources().getDrawable(R.drawable.have_ssence));
			title.setText("话题被加精");
		} else if (item.getType() == 2) {
			icon.setBackground(context.getResources().getDrawable(R.drawable.have_top));
			title.setText("话题被置顶");
		} else if (item.getType() == 3) {
			icon.setBackground(context.getResources().getDrawable(R.drawable.have_recommend));
			title.setText("话题被推荐");
		}
		// Content and date are set for every type, and the left line is always made visible.
		describe.setText(item.getContent());
		time.setText(item.getCreatedDate());
		lineLeft.setVisibility(View.VISIBLE);
		return convertView;
	}
}
