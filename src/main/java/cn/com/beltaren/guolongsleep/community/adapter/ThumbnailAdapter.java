/*
 * Shows at most three preview thumbnails of a Pic list in a row whose cells take no clicks,
 * labelling the third cell with the total count when there are more. Thumb size is a third of the
 * screen width less 40 dp, and ThumbnailCropListener crops loaded previews to that square.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.Pic;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListAdapter;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.ViewHolderUtil;

public class ThumbnailAdapter extends BaseListAdapter<Pic> {
	/**
	 * Example: with 40 dp converted to 120 px, a 1080 px screen gives (1080 - 120) / 3 = 320 px.
	 */
	int thumbSize = 0;
	private int thumbnailDimen;

	public ThumbnailAdapter(Context context, com.nostra13.universalimageloader.core.DisplayImageOptions dIO,
			com.nostra13.universalimageloader.core.ImageLoader listener) {
		super(context, dIO, listener);
		this.thumbnailDimen = context.getResources().getDimensionPixelSize(
				R.dimen.image_thumbnail_size);
		// The cast requires the context to be an Activity; any other Context type throws
		// ClassCastException.
		int screenWidth = DisplayUtils.getScreenWidth((Activity) context);
		this.thumbSize = ((screenWidth - DisplayUtils.dpToPx(context, 40.0F)) / 3);
	}

	public void setThumbnailDimen(int childrenCount) {

		if (childrenCount == this.thumbnailDimen) {
			return;
		}
		this.thumbnailDimen = childrenCount;

	}

	@Override
	public int getCount() {

		// Caps the row at three cells, so 7 pictures give 3, and a null list counts as zero.
		if (this.items != null && this.items.size() > 3) {
			return 3;
		} else if (this.items != null) {
			return this.items.size();
		} else {
			return 0;
		}
	}

	@Override
	public boolean isEnabled(int position) {

		// Returning false for every position keeps the list from treating these cells as clickable
		// items.
		return false;
	}

	@Override
	public View getView(int i, View view,
			ViewGroup viewgroup) {

		Pic photo = (Pic) items.get(i);
		if (view == null) {
			view = inflater.inflate(R.layout.photo_layout,
					viewgroup, false);
		}

		ImageView imageView = (ImageView) ViewHolderUtil.get(
				view, R.id.photo);
		TextView total = (TextView) ViewHolderUtil.get(view,
				R.id.photo_gridview_item_tv_total);

		imageView.setMinimumWidth(thumbSize);
		imageView.setMinimumHeight(thumbSize);
		imageLoader.displayImage(photo.getIconPreview(),
				new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView, false), displayConfig,
				new ThumbnailCropListener(this, imageView));
		// Only the third cell can show the total, e.g. 7 pictures label it with 7; every other
		// case hides it, since the view may be recycled.
		if (i == 2) {
			if (this.items.size() > 3) {
				total.setVisibility(View.VISIBLE);
				total.setText("共" + this.items.size() + "张 ");
			} else {
				total.setVisibility(View.GONE);
			}

		} else {
			total.setVisibility(View.GONE);
		}

		return view;
	}

}
