/*
 * Removes the picture at a fixed grid position from the shared PictureHolder list, lowers the
 * shared pictureIndex by one to match, and redraws the grid.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.view.View;

import cn.com.beltaren.guolongsleep.community.pictures.util.PictureHolder;

class GridDeleteClickListener implements View.OnClickListener {

	GridAdapter adapter;
	int pos;

	GridDeleteClickListener(GridAdapter parent, int position) {
		adapter = parent;
		pos = position;
	}

	@Override
	public void onClick(View view) {
		PictureHolder.pictures.remove(pos);
		PictureHolder.pictureIndex--;
		adapter.notifyDataSetChanged();

	}

}
