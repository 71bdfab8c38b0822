/*
 * Click handler for one picture grid cell: the cell just past the last held picture opens
 * AlbumActivity, and any other cell opens GalleryActivity on that picture's index.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.community.pictures.AlbumActivity;
import cn.com.beltaren.guolongsleep.community.pictures.GalleryActivity;
import cn.com.beltaren.guolongsleep.community.pictures.util.PictureHolder;

class GridItemClickListener implements View.OnClickListener {

	GridAdapter adapter;
	int position;

	GridItemClickListener(GridAdapter parent, int pos) {
		adapter = parent;
		position = pos;
	}

	@Override
	public void onClick(View view) {

		// Position equals the list size only for the trailing cell, e.g. with 2 pictures held,
		// cell 2 opens AlbumActivity while cells 0 and 1 open the gallery.
		if (position == PictureHolder.pictures.size()) {
			Intent local = new Intent(adapter.context, AlbumActivity.class);
			adapter.context.startActivity(local);
		} else {
			Intent local = new Intent(adapter.context, GalleryActivity.class);
			local.putExtra("position", "1");
			local.putExtra("ID", position);
			adapter.context.startActivity(local);
		}
	}
}
