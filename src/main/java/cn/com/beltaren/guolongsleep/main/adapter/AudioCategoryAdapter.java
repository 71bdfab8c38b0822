/*
 * Binds a list of MixEntry records to the rows of a category picker, each row holding an icon and
 * a label, with one row at a time marked as selected. getView reuses each row through a
 * CategoryViewHolder, then sets its selected state, its padding, its icon and its text. The first
 * two positions take fixed drawables. Later positions load the image named by the entry's desc
 * through the image loader, and PlaceholderLoadListener writes either the placeholder or the
 * loaded bitmap into the holder. setItems and setSelectedPosition both redraw the list.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.model2.MixEntry;
import cn.com.beltaren.guolongsleep.util.LanguageUtil;

import java.util.List;

/**
 * 音频类型选择
 */
public class AudioCategoryAdapter extends BaseAdapter {

	/**
	 * Index of the highlighted row, starting at the first row; no bounds check is made against the
	 * list size.
	 */
	private int selectedPosition = 0;
	private Context context;
	private LayoutInflater inflater;
	private List<MixEntry> items;
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	/**
	 * Written by loadImage and read by PlaceholderLoadListener; it stays 0 until a row at position
	 * 2 or later has been bound.
	 */
	int notLoadedResId = 0;
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	

	public AudioCategoryAdapter(Context ctx, List<MixEntry> items,com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions, com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
		this.context = ctx;
		inflater = LayoutInflater.from(ctx);
		this.items = items;
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;

	}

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
		// Every row reports the same id, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		if (convertView == null) {
			holder = new CategoryViewHolder();
			convertView = inflater.inflate(R.layout.activity_myaudio_2_item_1, null);

			holder.textView = (TextView) convertView
					.findViewById(R.id.my_audio_text);
			holder.imageView=(ImageView) convertView.findViewById(R.id.my_audio_iv);
			holder.layout=(LinearLayout) convertView.findViewById(R.id.my_audio_main);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		
		// Selection is set on every bind because a recycled view keeps the selected state of the
		// row it last showed.
		if(position==selectedPosition){
			convertView.setSelected(true);
		}else {
			convertView.setSelected(false);
		}
		
		int margins=dpToPx(5.0f);
		// Inner rows have no right padding, so the next row's left padding forms the gap between
		// them; only the last row adds a right edge.
		if(position==items.size()-1){
			holder.layout.setPadding(margins, margins, margins, margins);
		}else {
			holder.layout.setPadding(margins, margins, 0, margins);
		}

		loadImage(holder,position);

		// A Chinese locale shows the entry's title, and any other locale shows the text held in
		// its url field.
		if(LanguageUtil.isChinese(context))
			holder.textView.setText(items.get(position).getTitle());
		else
			holder.textView.setText(items.get(position).getUrl());

		return convertView;
	}

	public void setItems(List<MixEntry> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	private int dpToPx(float dp) {
		float density = context.getResources().getDisplayMetrics().density;
	    // Adds 0.5 before truncating so the result rounds to the nearest pixel; 5dp at density 1.5
	    // gives 7.5 + 0.5 = 8. The negative branch subtracts 0.5 so truncation toward zero still
	    // rounds.
	    return (int)(dp * density + (dp >= 0 ? 1 - 0.5f : 0 - 0.5f));
	}

	private void loadImage(CategoryViewHolder holder,int position) {
		// Positions 0 and 1 use drawables looked up by name; getIdentifier returns 0 when no such
		// resource exists.
		if(position==0) {
			int resId= context.getResources().getIdentifier("weekly_selection", "drawable", context.getPackageName());
			holder.imageView.setImageResource(resId);
		}else
		if(position==1) {
			int resId= context.getResources().getIdentifier("all_rank", "drawable", context.getPackageName());
			holder.imageView.setImageResource(resId);
		}else {


			notLoadedResId = context.getResources().getIdentifier("audio_notloaded", "drawable", context.getPackageName());
			// desc holds the image address; a null or empty value shows the placeholder and skips
			// the loader.
			if (items.get(position).getDesc() == null || items.get(position).getDesc() == "" || items.get(position).getDesc().equals("") || items.get(position).getDesc().equals(null) || items.get(position).getDesc().length() <= 0){

				holder.imageView.setImageResource(notLoadedResId);
				return;
			}
			else {
				try {
					// The load runs asynchronously, and the listener writes into this holder when
					// it finishes.
					imageLoader.loadImage(items.get(position).getDesc(), this.displayOptions,new PlaceholderLoadListener(this,holder));

				} catch (Exception e) {
					// If starting the load throws, the row falls back to the placeholder.
					holder.imageView.setImageResource(notLoadedResId);
				}
			}
		}
	}

	
	/**
	 * Redraws every row so the old selection is cleared and the new one is set.
	 */
	public void setSelectedPosition(int position){
		selectedPosition=position;
		this.notifyDataSetChanged();
	}

	class CategoryViewHolder{
		TextView textView;
		LinearLayout layout;
		ImageView imageView;
	}
}
