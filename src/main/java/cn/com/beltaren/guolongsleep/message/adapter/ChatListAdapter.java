/*
 * Renders a two-person chat. Each row is laid out on the mine or other side by comparing the
 * message's member id with the local user and the chat partner. A time header appears only on the
 * first row, or where DateUtil finds a row far apart from the one before it. The local user is
 * read once from the family database at construction. Both avatars are requested again on every
 * bind.
 */
package cn.com.beltaren.guolongsleep.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.message.entity.ChatMessage;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.model.User;
import cn.com.beltaren.guolongsleep.util.omeview.OvalHollowImageView;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.omesoft.util.emojicon.EmojiconTextView;

import java.util.List;

public class ChatListAdapter extends BaseListAdapter<ChatMessage> {

    /**
     * Chat partner; its id decides the other side, and its avatar fills the left icon.
     */
    private User otherUser;
    /**
     * First family member stored locally; it stays null when the table is empty, and then no row
     * is drawn on the mine side.
     */
    private FamilyMember myUser;
    
	public ChatListAdapter(Context context, User otherUser,DisplayImageOptions options, ImageLoader anim) {
		super(context, options, anim);
		this.otherUser = otherUser;
		FamilyIfcImpl dbManager = new FamilyIfcImpl(context);
    	List<FamilyMember> users = dbManager.getAllFamilies();
    	// Only the first stored member counts as the local user; any others are ignored.
    	if(users!=null&&users.size()>0){
    		myUser = users.get(0);
    	}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    final ChatMessage item = items.get(position);
	    if (convertView == null) {
	        convertView = inflater.inflate(R.layout.chat_item, parent, false);
	    }
	    RelativeLayout ly_other_container = (RelativeLayout) convertView.findViewById(R.id.chat_other_re);
	    RelativeLayout ly_mine_container = (RelativeLayout) convertView.findViewById(R.id.chat_mine_re);
	    OvalHollowImageView ivOtherIcon = (OvalHollowImageView) convertView.findViewById(R.id.other_icon);
	    OvalHollowImageView ivMineIcon = (OvalHollowImageView) convertView.findViewById(R.id.mine_icon);
	    EmojiconTextView tvOtherContent = (EmojiconTextView) convertView.findViewById(R.id.other_tv);
	    EmojiconTextView tvMineContent = (EmojiconTextView) convertView.findViewById(R.id.mine_tv);
	    TextView tvTime = (TextView) convertView.findViewById(R.id.chat_time);
	    // The local user is checked first. So if both ids are equal, the row goes on the mine
	    // side.
	    if(myUser != null && item.getMemberId() == myUser.getMemberId()){
	    	ly_mine_container.setVisibility(View.VISIBLE);
	    	ly_other_container.setVisibility(View.GONE);
	    	if(item.getContent()!=null){
	    		tvMineContent.setText(item.getContent());
	    	}
	    }else if(item.getMemberId() == otherUser.getUserId()){
	    	ly_mine_container.setVisibility(View.GONE);
	    	ly_other_container.setVisibility(View.VISIBLE);
	    	if(item.getContent()!=null){
	    		tvOtherContent.setText(item.getContent());
	    	}
	    }
	    
	    // The first row has no predecessor, so its time is always shown.
	    if(position==0){
	    	tvTime.setText(DateUtil.formatChatTime(item.getCreatedDate()));
	    	tvTime.setVisibility(View.VISIBLE);
		}else{
			String current = item.getCreatedDate();
			String before = items.get(position-1).getCreatedDate();
			// Compares raw created-date strings of this row and the row above. For example, row 5
			// is checked against row 4.
			boolean showTime = DateUtil.isFarApart(current,before);
			if(showTime){
				tvTime.setVisibility(View.VISIBLE);
				tvTime.setText(DateUtil.formatChatTime(item.getCreatedDate()));
			}else{
				tvTime.setVisibility(View.GONE);
			}
		}
	    //加载图片
	    imageLoader.displayImage(otherUser.getAvatar(),new ImageViewAware(ivOtherIcon,false),displayConfig);
	    // A null local user passes a null URI, so the image loader decides what the mine icon
	    // shows.
	    imageLoader.displayImage(myUser != null ? myUser.getAvatar() : null,new ImageViewAware(ivMineIcon,false),displayConfig);
	    return convertView;
	}

}
