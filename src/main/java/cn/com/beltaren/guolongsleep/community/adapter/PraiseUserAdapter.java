/*
 * Lists the avatars of users who praised a post, showing at most maxDisplay of them. getCount caps
 * the list and records whether it was cut. getView loads each avatar through the image loader and
 * makes it open that user's homepage. removeUser drops every entry with a given user id and then
 * refreshes the view.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.model.User;
import cn.com.beltaren.guolongsleep.util.omeview.OvalHollowImageView;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListAdapter;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class PraiseUserAdapter extends BaseListAdapter<User> {

	//////////////////////////////////////////////////////////////////
	// Fields
	//////////////////////////////////////////////////////////////////
	
	private int maxDisplay = 0;
	/**
	 * Set as a side effect of getCount: true only when the last count call found more users than
	 * maxDisplay.
	 */
	private boolean overflow = false;
	
	//////////////////////////////////////////////////////////////////
	// Constructor
	//////////////////////////////////////////////////////////////////
	public PraiseUserAdapter(Context context,
			com.nostra13.universalimageloader.core.DisplayImageOptions options,
			com.nostra13.universalimageloader.core.ImageLoader imageLoader, int max) {
		super(context, options, imageLoader);
		maxDisplay = max;
	}
	
	//////////////////////////////////////////////////////////////////
	// Events
	//////////////////////////////////////////////////////////////////

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
	@Override
	public int getCount() {
		if (items != null) {
			// E.g. maxDisplay 8 with 10 users returns 8 and sets overflow; with 5 users it returns
			// 5. A max of 0 hides every user.
			if (items.size() > maxDisplay) {
				overflow = true;
				return maxDisplay;
			}
			overflow = false;
			return items.size();
		}		
		overflow = false;
		return 0;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		User user = items.get(position);
        	
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.praise_user, parent, false);
        }

        // The cast takes the whole row view, so the root of the praise_user layout must itself be
        // an OvalHollowImageView.
        OvalHollowImageView avatar = (OvalHollowImageView) convertView;

        imageLoader.displayImage(user.getAvatar(), new ImageViewAware(avatar, false), displayConfig);

        // A fresh listener on every bind keeps a recycled avatar tied to the user it now shows.
        avatar.setOnClickListener(new PersonalHomepageClickListener(this, user));

        return convertView;
    }
	
	
	//////////////////////////////////////////////////////////////////
	// Public methods
	//////////////////////////////////////////////////////////////////
	public void removeUser(User user) {
		if (items != null) {
			int itemsCount = items.size(); 
			// Matches by user id, not by reference. After each removal, i steps back and the count
			// shrinks, so the element shifted into slot i is checked too; e.g. ids [5, 5, 7] with
			// 5 removed leaves [7].
			for (int i=0; i < itemsCount; i++) {
				if (items.get(i).getUserId() == user.getUserId()) {
					this.items.remove(i);
					i--;
					itemsCount--;
				}
			}
			// Notifies even when nothing was removed; when the list is null, nothing happens at
			// all.
			notifyDataSetChanged();
		}		
	}

}
