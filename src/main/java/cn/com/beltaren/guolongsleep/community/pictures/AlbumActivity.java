/*
 * Photo picker over the device's images. onCreate reads the file paths from MediaStore into paths
 * and builds a three-column grid whose ThumbAdapter decodes a small thumbnail for each cell. Taps
 * add to or remove from chosen, which is checked against the pictures already held. addChosen
 * turns each chosen path into a PictureItem with a preview bitmap, appends it to the shared
 * PictureHolder list, raises AudioState.picturesChanged and sets the result before closing. read()
 * picks a power-of-two sample size from the file's bounds so large photos are not decoded at full
 * size.
 */
package cn.com.beltaren.guolongsleep.community.pictures;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.community.pictures.util.PictureHolder;
import cn.com.beltaren.guolongsleep.community.pictures.util.PictureItem;
import cn.com.beltaren.guolongsleep.main.common.AudioState;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device's images (newest first) into PictureHolder.pictures. With the
 * extra "Leaflets" false (a new post) several can be ticked, up to nine in all, and "完成" adds
 * them; otherwise (a comment) the tapped picture replaces the one held and the screen closes at
 * once. The result is code 3 with "ImmShow" true, so the caller reopens its input with it.
 */
public class AlbumActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/** Longest side of the bitmaps kept for the previews. */
	static final int PREVIEW_SIZE = 480;
	/**
	 * Fixed cell height in pixels, also the target size for the grid's decodes.
	 */
	static final int THUMB_SIZE = 160;

	/**
	 * Image file paths in MediaStore order, one per grid cell.
	 */
	final List<String> paths = new ArrayList<String>();
	/**
	 * Paths ticked in this visit; they go into PictureHolder only when addChosen runs.
	 */
	final List<String> chosen = new ArrayList<String>();
	private boolean leaflets;
	private Button doneButton;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra the screen takes a single picture per tap.
		leaflets = getIntent().getBooleanExtra("Leaflets", true);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the grid empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		doneButton = new Button(this);
		doneButton.setOnClickListener(this);
		// The done button only matters in multi-pick mode, where taps do not close the screen.
		doneButton.setVisibility(leaflets ? View.GONE : View.VISIBLE);
		root.addView(doneButton);
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		adapter = new ThumbAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		// Zero height with weight 1 lets the grid take all space below the button.
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
		updateDoneButton();
	}

	private void updateDoneButton() {
		// Counts what is held plus what is ticked now, e.g. 7 held and 2 ticked reads "完成(9/9)".
		doneButton.setText("完成(" + (PictureHolder.pictures.size() + chosen.size()) + "/"
				+ PictureHolder.MAX_PICTURES + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = paths.get(position);
		if (leaflets) {
			chosen.add(path);
			// Emptying the list before adding means the held picture is replaced, leaving exactly
			// one.
			PictureHolder.pictures.clear();
			addChosen();
			return;
		}
		// Tapping a ticked picture unticks it, which always works even at the limit.
		if (chosen.contains(path)) {
			chosen.remove(path);
		} else if (PictureHolder.pictures.size() + chosen.size() < PictureHolder.MAX_PICTURES) {
			chosen.add(path);
		} else {
			Toast.makeText(this, "最多选择" + PictureHolder.MAX_PICTURES + "张图片", Toast.LENGTH_SHORT).show();
		}
		// Rebinds the grid so the dimming follows the new ticks.
		adapter.notifyDataSetChanged();
		updateDoneButton();
	}

	@Override
	public void onClick(View v) {
		addChosen();
	}

	private void addChosen() {
		for (String path : chosen) {
			PictureItem item = new PictureItem();
			item.setPath(path);
			item.setBitmap(read(path, PREVIEW_SIZE));
			PictureHolder.pictures.add(item);
		}
		// Raised even when nothing was chosen.
		AudioState.picturesChanged = true;
		Intent data = new Intent();
		// False when the done button is pressed with nothing ticked; the result code is 3 either
		// way.
		data.putExtra("ImmShow", !chosen.isEmpty());
		setResult(3, data);
		finish();
	}

	/** The picture at path read at about size pixels on its longer side. */
	static Bitmap read(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the width and height, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles while the next step still leaves the longer side at least size, so the result is
		// never below it. A 4000 by 3000 photo with size 480 gives 2, 4, then 8 (4000 / 16 = 250
		// stops the loop), decoding about 500 by 375.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= size) {
			sample *= 2;
		}
		// A fresh Options drops inJustDecodeBounds, which would otherwise make this decode return
		// no bitmap.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	class ThumbAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused, and only new ones get the crop and height set.
			ImageView view = (ImageView) convertView;
			if (view == null) {
				view = new ImageView(AlbumActivity.this);
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, THUMB_SIZE));
			}
			String path = paths.get(position);
			// Decoded again each time a cell is bound; nothing is cached between binds.
			view.setImageBitmap(read(path, THUMB_SIZE));
			// a ticked picture is shown dimmed
			view.setAlpha(chosen.contains(path) ? 0.5f : 1f);
			return view;
		}
	}
}
