/*
 * Full-screen viewer for one held picture. It shows a loading drawable on black, replaces it with
 * the bitmap when the index from the intent is inside the list, and closes on any tap.
 */
package cn.com.beltaren.guolongsleep.community.pictures;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.pictures.util.PictureHolder;

/**
 * Shows the picked picture at index "ID" of PictureHolder.pictures full screen; a tap closes it.
 */
public class GalleryActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra the first picture is shown.
		int index = getIntent().getIntExtra("ID", 0);
		ImageView image = new ImageView(this);
		image.setBackgroundColor(Color.BLACK);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Stays on screen when the index is out of range, e.g. after the list has been emptied.
		image.setImageResource(R.drawable.loading_photo_ome);
		// The bounds check keeps a stale index from throwing.
		if (index >= 0 && index < PictureHolder.pictures.size()) {
			image.setImageBitmap(PictureHolder.pictures.get(index).getBitmap());
		}
		image.setOnClickListener(this);
		setContentView(image);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
