/*
 * Binds MessageEntry rows into a message list built on BaseListAdapter. The first three rows are
 * fixed category headers titled from the titles array, showing only a title, a drawable and their
 * own unread counter; every later row shows the target's avatar, name, content, time and total
 * unread number. clearUnread resets counters in the model and redraws, and any positive count
 * shown also makes the external button visible.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.message.entity.MessageEntry;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListAdapter;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.ViewHolderUtil;

import com.omesoft.util.emojicon.EmojiconTextView;

/**
 * 消息列表适配器
 * 
 */
public class MessageListAdapter extends BaseListAdapter<MessageEntry>{

	private TypedValue themeValue;//用于更换预览图标
	private int[] icons = {R.drawable.message_mine,R.drawable.message_comment,R.drawable.message_zan};
	private String[] titles = {"通知","评论","赞"};
	/**
	 * Supplied by the caller; showCount makes it visible when a shown count is positive, and
	 * nothing here hides it again.
	 */
	private Button button;
	
	public MessageListAdapter(Context context, com.nostra13.universalimageloader.core.DisplayImageOptions paramOptions, com.nostra13.universalimageloader.core.ImageLoader listener, Button button) {
		super(context, paramOptions, listener);
		
		this.button = button;
		
		themeValue = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.head_portrait, themeValue, true);
	}
	
	/**
	 * Counts of zero or less make the badge INVISIBLE rather than GONE, so the row keeps its
	 * layout space.
	 */
	private void showCount(TextView view,int count){
		if(count>0){
			view.setVisibility(View.VISIBLE);
			view.setText(count+"");
			button.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * -1 zeroes every counter on every entry; an index zeroes that entry's total number, and
	 * indexes 0, 1 or 2 also zero the notice, reply or like count. E.g. clearUnread(1) zeroes the
	 * number and reply count of the second entry.
	 */
	public void clearUnread(int number){
		if(number==-1){
			if(items!=null){
				for(MessageEntry entry : items){
					entry.setNumber(0);
					entry.setNoticeCount(0);
					entry.setReplyCount(0);
					entry.setLikeCount(0);
				}
			}
		}
		if(number>=0&&this.items.size()>number){
			this.items.get(number).setNumber(0);
		}
		if(number==0){
			this.items.get(number).setNoticeCount(0);
		}else if(number==1){
			this.items.get(number).setReplyCount(0);
		}else if(number==2){
			this.items.get(number).setLikeCount(0);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int i, View view,
			ViewGroup viewgroup) {
		
		MessageEntry entry = items.get(i);
		if (view == null) {
			view = inflater.inflate(
					R.layout.community_item, viewgroup, false);
		}
		LinearLayout cha_lin = ViewHolderUtil.get(view, R.id.cha_lin);
		cha_lin.setVisibility(View.VISIBLE);
		
		TextView time = ViewHolderUtil.get(view, R.id.chat_time);
		ImageView icon = ViewHolderUtil.get(view, R.id.icon);
		TextView title = (EmojiconTextView)ViewHolderUtil.get(view, R.id.title);
		TextView content = (EmojiconTextView)ViewHolderUtil.get(view, R.id.describe);
		TextView join_exit = ViewHolderUtil.get(view, R.id.jion_exit);
		join_exit.setVisibility(View.GONE);
		
		ImageView top_icon = ViewHolderUtil.get(view, R.id.message_top);
		TextView count_unread_num = ViewHolderUtil.get(view, R.id.message_num);
		count_unread_num.setVisibility(View.VISIBLE);
		// The avatar is requested for every row, header rows included, which then also get a fixed
		// drawable background.
		imageLoader.displayImage(entry.getTargetAvatar(), new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(icon, false), displayConfig);
		// Position alone picks the row layout, so the list must keep the three category entries
		// first, in notice, reply, like order.
		if (i<3) {
			time.setVisibility(View.GONE);
			top_icon.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
			title.setText(titles[i]);
			if(i==0){
				showCount(count_unread_num, entry.getNoticeCount());//只显示未读数量
				icon.setBackgroundResource(R.drawable.message_mine);
			}else if(i==1){
				showCount(count_unread_num, entry.getReplyCount());//只显示未读数量
				icon.setBackgroundResource(R.drawable.message_comment);
			}else if(i==2){
				showCount(count_unread_num, entry.getLikeCount());//只显示未读数量
				icon.setBackgroundResource(R.drawable.message_zan);
			}
		}else {
			time.setVisibility(View.VISIBLE);
			time.setText(entry.getCreatedDate());//显示时间
			top_icon.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
			title.setText(entry.getTargetName());//显示标题
			content.setText(entry.getContent());//显示内容
			showCount(count_unread_num, entry.getNumber());//只显示未读数量
			// A null or empty avatar URL falls back to the theme's head_portrait drawable,
			// resolved once in the constructor.
			if(entry.getTargetAvatar()!=null){
				if (entry.getTargetAvatar().length()<=0){
					icon.setBackgroundResource(themeValue.resourceId);
				}
			}else{
				icon.setBackgroundResource(themeValue.resourceId);
			}
		}
		return view;
	}

	

}
