/*
 * Shows up to nine picked pictures from the shared PictureHolder.pictures list as a grid. Each
 * cell has an image and a delete button, and both listeners are given this adapter and the cell
 * position. Refreshing starts a PictureCounterRunnable on a new background thread, and the handler
 * is a RefreshHandler built with this adapter. The select-mode flag and the selected index are
 * plain state kept here for other code to set and read.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.pictures.util.PictureHolder;

/**
 * Grid of picked images for a new post, backed by the static PictureHolder.pictures list.
 */
public class GridAdapter extends BaseAdapter {

	Context context;
	private int selectedIndex = -1;
	private LayoutInflater inflater;
	private boolean selectMode;

	Handler handler = new RefreshHandler(this);

	public boolean isSelectMode() {
		return selectMode;
	}

	/**
	 * Each call starts a new thread; nothing here stops reloads from overlapping.
	 */
	public void reloadAsync() {
		new Thread(new PictureCounterRunnable(this)).start();
	}

	public void refresh() {
		reloadAsync();
	}

	public GridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	// 最多显示9张图片
	@Override
	public int getCount() {
		// Caps the grid at nine cells: with 12 pictures it returns 9, and with 4 it returns 4.
		// Later pictures stay in the list but are not shown.
		if(PictureHolder.pictures.size() >= 9){
			return 9;
		}
		return PictureHolder.pictures.size();
	}

	@Override
	public Object getItem(int arg0) {
		// getItem returns null and getItemId returns 0, so callers must look up pictures by
		// position in PictureHolder.pictures.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new cells inflate the layout and cache their three child views in a tag holder;
		// recycled cells reuse that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.plugin_send_post_image, parent,
					false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.image_view);
			holder.button = (Button) convertView.findViewById(R.id.choosedbt);
			holder.mask = convertView.findViewById(R.id.photo_mask);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled cells are reset on every bind: the mask is made visible and the background
		// cleared, so nothing from an earlier position carries over.
		holder.mask.setVisibility(View.VISIBLE);
		holder.image.setBackground(null);

		holder.image.setImageBitmap(PictureHolder.pictures.get(position).getBitmap());

		// New listeners are attached on every bind, so a recycled cell acts on its current
		// position and not on the one it was first made for.
		holder.image.setOnClickListener(new GridItemClickListener(this, position));

		holder.button.setOnClickListener(new GridDeleteClickListener(this, position));

		return convertView;
	}

	private class ViewHolder {
		public ImageView image;
		public Button button;
		public View mask;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
