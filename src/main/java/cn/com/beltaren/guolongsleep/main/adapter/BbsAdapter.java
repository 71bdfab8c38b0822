/*
 * Binds a list of AudioTrack records to rows of the activity_myaudio_2_item_2 layout, reusing
 * recycled rows through a view holder stored as the row's tag. Each bind fills the title, author,
 * two counters, up to four labels split from one comma-separated string, and a cover image loaded
 * asynchronously by the shared ImageLoader. setItems swaps the whole list and redraws; the adapter
 * keeps a reference to the caller's list rather than a copy.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.model2.AudioTrack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BbsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	//记载所有Item对象
	private List<AudioTrack> items;
	public BbsAdapter(Context context, List<AudioTrack> items, DisplayImageOptions displayOptions, ImageLoader imageLoader) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;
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
		BbsViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so the layout is inflated once and
		// its child views are cached in a holder set as the tag; recycled rows read the holder
		// back instead of calling findViewById again.
		if (convertView == null) {
			viewHolder = new BbsViewHolder();
			convertView = inflater.inflate(R.layout.activity_myaudio_2_item_2, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.my_audio_bbs_title);
			viewHolder.cover = (ImageView) convertView.findViewById(R.id.my_audio_bbs_iv);
			viewHolder.author = (TextView) convertView.findViewById(R.id.my_audio_bbs_autor);
			viewHolder.buyCount = (TextView) convertView.findViewById(R.id.my_audio_bbs_buy);
			viewHolder.likeCount = (TextView) convertView.findViewById(R.id.my_audio_bbs_like);
			viewHolder.tag1 = (TextView) convertView.findViewById(R.id.tv_label_tip_1);
			viewHolder.tag2 = (TextView) convertView.findViewById(R.id.tv_label_tip_2);
			viewHolder.tag3 = (TextView) convertView.findViewById(R.id.tv_label_tip_3);
			viewHolder.tag4 = (TextView) convertView.findViewById(R.id.tv_label_tip_4);
			viewHolder.divider = convertView.findViewById(R.id.firstnullwhite);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BbsViewHolder) convertView.getTag();
		}
		// Visibility is set in both branches because a recycled row may still carry another
		// position's state; only the first row hides the divider.
		if(position==0){
			viewHolder.divider.setVisibility(View.GONE);
		}else{
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
		// Any exception while binding, such as a null label string reaching split, is printed and
		// the row is returned with whatever was bound before it.
		try {
			viewHolder.title.setText(items.get(position).getTitle());
			// The author view shows getPath(), the buy count getPriority() and the like count
			// getSpeed(); the +"" turns each number into a string, since setText with an int
			// argument looks up a string resource instead.
			viewHolder.author.setText(items.get(position).getPath());
			viewHolder.buyCount.setText(items.get(position).getPriority()+"");
			viewHolder.likeCount.setText(items.get(position).getSpeed()+"");
			bindLabels(viewHolder, position);
			loadCover(viewHolder, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	private void bindLabels(BbsViewHolder viewHolder, int position) {
		// Labels come from getCoverUrl() split on commas; String.split drops trailing empty parts,
		// so "a,b," gives two labels, tag1=a and tag2=b, with tag3 and tag4 gone. A string with no
		// comma gives one label in tag1, and five or more parts fall to the last branch, which
		// hides all four.
		String[] tags = items.get(position).getCoverUrl().split(",");
		if(tags.length==1){
			viewHolder.tag1.setText(tags[0]);
			viewHolder.tag1.setVisibility(View.VISIBLE);
			viewHolder.tag2.setVisibility(View.GONE);
			viewHolder.tag3.setVisibility(View.GONE);
			viewHolder.tag4.setVisibility(View.GONE);
		}else if(tags.length==2){
			viewHolder.tag1.setText(tags[0]);
			viewHolder.tag1.setVisibility(View.VISIBLE);
			viewHolder.tag2.setText(tags[1]);
			viewHolder.tag2.setVisibility(View.VISIBLE);
			viewHolder.tag3.setVisibility(View.GONE);
			viewHolder.tag4.setVisibility(View.GONE);
		}else if(tags.length==3){
			viewHolder.tag1.setText(tags[0]);
			viewHolder.tag1.setVisibility(View.VISIBLE);
			viewHolder.tag2.setText(tags[1]);
			viewHolder.tag2.setVisibility(View.VISIBLE);
			viewHolder.tag3.setText(tags[2]);
			viewHolder.tag3.setVisibility(View.VISIBLE);
			viewHolder.tag4.setVisibility(View.GONE);
		}else if(tags.length==4){
			viewHolder.tag1.setText(tags[0]);
			viewHolder.tag1.setVisibility(View.VISIBLE);
			viewHolder.tag2.setText(tags[1]);
			viewHolder.tag2.setVisibility(View.VISIBLE);
			viewHolder.tag3.setText(tags[2]);
			viewHolder.tag3.setVisibility(View.VISIBLE);
			viewHolder.tag4.setText(tags[3]);
			viewHolder.tag4.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tag1.setVisibility(View.GONE);
			viewHolder.tag2.setVisibility(View.GONE);
			viewHolder.tag3.setVisibility(View.GONE);
			viewHolder.tag4.setVisibility(View.GONE);
		}
	}

	public void setItems(List<AudioTrack> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	protected ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	private int selectedPosition = -1;// 选中的位置

	private void loadCover(BbsViewHolder holder, int position) {
		// The placeholder drawable is resolved by name on every bind.
		int placeholderRes = context.getResources().getIdentifier("audio_notloaded", "drawable", context.getPackageName());
		if(items.get(position).getAlbum()!="" && !items.get(position).getAlbum().equals("") && !items.get(position).getAlbum().equals(null) && items.get(position).getAlbum().length() > 0){
			try {
				imageLoader.displayImage(items.get(position).getAlbum(), holder.cover, displayOptions);
			} catch (Exception e) {
				// If displayImage throws, the placeholder is shown instead.
				holder.cover.setImageResource(placeholderRes);
			}
		}else{
			// cancelDisplayTask stops any load still pending for this recycled ImageView, so an
			// earlier row's cover cannot arrive after the placeholder is set.
			imageLoader.cancelDisplayTask(holder.cover);
			holder.cover.setImageResource(placeholderRes);
		}
	}

	/**
	 * Caches the row's child views so rebinding a recycled row skips the lookups.
	 */
	class BbsViewHolder {
		TextView title;
		TextView author;
		TextView buyCount;
		TextView likeCount;
		ImageView cover;
		TextView tag1; // 标签1
		TextView tag2; // 标签2
		TextView tag3; // 标签3
		TextView tag4; // 标签4
		View divider;
	}
}
