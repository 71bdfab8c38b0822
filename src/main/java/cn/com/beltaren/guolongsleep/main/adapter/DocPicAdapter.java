/*
 * Shows a list of Pic images as square cells, each about a third of the screen width, with images
 * loaded asynchronously by the shared ImageLoader. Recycled cells keep their holder in the view
 * tag, and every bind reapplies the minimum size and starts a new load for that position.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.Pic;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class DocPicAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	//记载所有Item对象
	private List<Pic> items;
	int itemSize=0;
	
	public DocPicAdapter(Context context, List<Pic> items, DisplayImageOptions displayOptions, ImageLoader imageLoader) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
		thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
		// Cell side = (screen width - dpToPx(40)) / 3 with integer division; with a 1080-pixel
		// screen and dpToPx returning 120 that is 960 / 3 = 320. The cast means the context passed
		// in must be an Activity, or construction throws ClassCastException.
		itemSize=(DisplayUtils.getScreenWidth((Activity)context)-DisplayUtils.dpToPx(context, 40.0F))/3;
	}
	
	private Context context;
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DocPicViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new DocPicViewHolder();
			convertView = inflater.inflate(R.layout.activity_doc_pic_item, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.doc_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DocPicViewHolder) convertView.getTag();
		}
		viewHolder.imageView.setMinimumWidth(itemSize);
		viewHolder.imageView.setMinimumHeight(itemSize);
		loadImage(viewHolder, position);
		return convertView;
	}
	
	public void setItems(List<Pic> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	protected ImageLoader imageLoader;
	private int thumbnailSize;
	private DisplayImageOptions displayOptions;

	private void loadImage(final DocPicViewHolder holder, final int position) {
		// The ImageViewAware wrapper is built with false so it does not check the view's actual
		// size, and the result goes through CropBitmapLoadListener together with this row's
		// holder.
		imageLoader.displayImage(items.get(position).getUrl(),new ImageViewAware(holder.imageView, false), displayOptions,new CropBitmapLoadListener(this, holder));
	}

	class DocPicViewHolder {
		ImageView imageView;
	}
}
