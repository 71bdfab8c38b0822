/*
 * Lists Pic items as square image cells of itemSize pixels, loading each URL through the image
 * loader. Each bound cell gets an ImageSizeListener, which resizes the image height once
 * dimensions are known, and an ImageClickListener2 that opens the detail viewer on that index. The
 * divider view is hidden only on the first row.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.Pic;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListAdapter;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.ViewHolderUtil;

public class PhotoGridAdapter extends BaseListAdapter<Pic> {
	/**
	 * Pixel edge length for every image cell, set from the constructor and read by
	 * ImageSizeListener.
	 */
	int itemSize = 0;

	public PhotoGridAdapter(Context paramContext,
			com.nostra13.universalimageloader.core.DisplayImageOptions paramImageLoadingConfig,
			com.nostra13.universalimageloader.core.ImageLoader paramImageLoadingListener,
			int paramInt) {
		super(paramContext, paramImageLoadingConfig,
				paramImageLoadingListener);
		this.itemSize = paramInt;

	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {

		Pic pic = (Pic) items.get(i);
		if (view == null) {
			View view1 = inflater.inflate(R.layout.details_pic_item,
					viewgroup, false);
			view = view1;
		}
		View view1 = (View) ViewHolderUtil
				.get(view, R.id.line);
		if (i == 0) {
			view1.setVisibility(View.GONE);
		} else {
			view1.setVisibility(View.VISIBLE);
		}
		ImageView imageview = (ImageView) ViewHolderUtil
				.get(view, R.id.dynamic_item_image);
		android.view.ViewGroup.LayoutParams layoutParams = imageview
				.getLayoutParams();
		// The square size is reset on each bind because a recycled view may still carry the height
		// set by an earlier ImageSizeListener.
		layoutParams.height = itemSize;
		layoutParams.width = itemSize;
		Log.e("photo", "下载图片之前。。。。。高度是：： "

		+ pic.getUrl());
		imageLoader.displayImage(pic.getUrl(), new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(
				imageview, false), displayConfig,
				new ImageSizeListener(this, pic));
		imageview.setOnClickListener(new ImageClickListener2(this,
				i));
		return view;
	}

}
