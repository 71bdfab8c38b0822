/*
 * Feeds an ad banner carousel: getCount reports Integer.MAX_VALUE and getView maps each position
 * onto the ad list with a modulo, so scrolling wraps around the ads. Each row shows the ad's
 * image, loaded through Universal Image Loader, and its title. Each row also gets an
 * AdBannerClickListener built with this adapter and the raw position. openInBrowser launches a
 * view intent for a URL and shows a toast when that fails.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.Ad;
import cn.com.beltaren.guolongsleep.util.music.MusicManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class ViewFlowAdImageAdapter extends BaseAdapter{
		Context context;
		private ImageLoader imageLoader;
	    private DisplayImageOptions imageOptions;
		List<Ad> items;
		private int[] placeholderIds = {R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher};        
		/**
		 * Leaves items, imageLoader and imageOptions null; getView reads all three, and only the
		 * four-argument constructor sets them.
		 */
		public ViewFlowAdImageAdapter(Context context) {
			this.context = context;
		}
		
		public ViewFlowAdImageAdapter(Context context, List<Ad> items, DisplayImageOptions imageOptions, ImageLoader imageLoader) {
			this.context = context;
			this.items = items;
			this.imageOptions = imageOptions;
			this.imageLoader = imageLoader;
		}

		@Override
		public int getCount() {
			return  Integer.MAX_VALUE; // 返回的数值越大，滑动次数就越多,可循环滑动
		}

		@Override
		public Object getItem(int position) {
			if(items != null && items.size() > 0)
				return items.size();
			else
				return placeholderIds.length;
		}

		@Override
		public long getItemId(int position) {
			/**
			 * 这里用postion
			 */
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows get their image and title set again below. position % items.size()
			// needs at least one ad: with 5 ads, position 12 shows ad 2, as do positions 2 and 7.
			if(convertView==null){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_image_flow, parent, false);
			}
			// 取图片资源数组中的取余值进行显示
		    imageLoader.displayImage(items.get(position%items.size()).getImgUrl(), new ImageViewAware((ImageView) convertView.findViewById(R.id.image), false), imageOptions);
		    ((TextView)convertView.findViewById(R.id.title)).setText(items.get(position%items.size()).getTitle());
		    
		    // The listener receives the unwrapped position, not position % size.
		    convertView.setOnClickListener(new AdBannerClickListener(this,position));
		    
			return convertView;
			
		}
		
		/**
		 * Any exception from parsing or starting the activity, such as no app handling the view
		 * intent, is printed and answered with the toast_msg_has_no_brower message instead of
		 * reaching the caller.
		 */
		public void openInBrowser(String url) {
			Intent intent;
			try {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				MusicManager.showToast(context, R.string.toast_msg_has_no_brower);
			}

		}
		
	}
