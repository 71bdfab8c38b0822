/*
 * Shows a fixed list of explanation rows. Row i uses explainImages[i] as its background,
 * bbtImages[i] as its icon and the i-th entries of two string arrays as title and text. onCreate
 * runs the setup hooks in order: the layout is set before views are looked up, and the strings are
 * loaded before the adapter that reads them.
 */
package cn.com.beltaren.guolongsleep.mix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;

public class BBTExplainActivity extends BaseActivity {

	ListView listView;
	/**
	 * Row titles, indexed by list position; filled in initVariables.
	 */
	String[] titles;
	String[] texts;

	/**
	 * Row count comes from this array's length, seven entries, so the string arrays must hold at
	 * least seven items each.
	 */
	int[] explainImages = { R.drawable.explain_1, R.drawable.explain_2,
			R.drawable.explain_3, R.drawable.explain_4, R.drawable.explain_6, R.drawable.explain_7, R.drawable.explain_8 };
	
	/**
	 * Paired by index with explainImages, so both arrays must stay in the same order.
	 */
	int[] bbtImages = { R.drawable.bbt10hz, R.drawable.bbt5hz,
			R.drawable.bbt3hz, R.drawable.bbt1hz, R.drawable.whitenoise, R.drawable.pinknoise, R.drawable.brownnoise };

	@Override
	protected void initVariables() {
		titles = getResources().getStringArray(R.array.bbt_explain_title);
		texts = getResources().getStringArray(R.array.bbt_explain_text);
	}

	@Override
	protected void initHandler() {
		super.initHandler();
	}

	/**
	 * Sets the title text and wires the back button to BackClickListener, which finishes this
	 * activity.
	 */
	@Override
	protected void initStatusBar() {
		TitleBarHelper.setTitle(this, R.string.explain_bbt_title);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back)
				.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.bbtexplain_listview);
	}

	@Override
	protected void initData() {
		ExplainAdapter adapter = new ExplainAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * setContentView must come before initViews, or findViewById finds no list. initVariables must
	 * precede initData, because the adapter reads titles and texts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbtexplain);
		initVariables();
		initStatusBar();
		initViews();
		initData();
		initHandler();
	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip repeated findViewById
	 * calls.
	 */
	public class ExplainViewHolder {
		LinearLayout background;
		ImageView image;
		TextView title;
		TextView text;
	}

	public class ExplainAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Bounds every row index, so bbtImages, titles and texts are read at positions 0 to 6.
			return explainImages.length;
		}

		@Override
		public Object getItem(int position) {
			return explainImages[position];
		}

		@Override
		public long getItemId(int position) {
			// All rows report id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ExplainViewHolder viewHolder;
			View v = convertView;
			// A null convertView means a fresh row is inflated and its holder attached. Otherwise
			// the holder stored in the recycled row's tag is reused.
			if (v == null) {
				viewHolder = new ExplainViewHolder();
				v = LayoutInflater.from(context).inflate(
						R.layout.listitem_bbtexplain, parent, false);
				viewHolder.background = (LinearLayout) v
						.findViewById(R.id.listitem_bbtexplain_bg);
				viewHolder.image = (ImageView) v
						.findViewById(R.id.listitem_bbtexplain_image);
				viewHolder.title = (TextView) v
						.findViewById(R.id.listitem_bbtexplain_title);
				viewHolder.text = (TextView) v
						.findViewById(R.id.listitem_bbtexplain_text);
				v.setTag(viewHolder);
			} else {
				viewHolder = (ExplainViewHolder) v.getTag();
			}
			// Decoding a large background can throw OutOfMemoryError. It is caught and logged so
			// the row still shows its text without the image.
			try {
				viewHolder.background.setBackgroundResource(explainImages[position]);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			// Same guard for the icon; an index past bbtImages is also caught here.
			try {
				viewHolder.image.setImageResource(bbtImages[position]);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			// Unlike the images, these lookups have no catch, so a string array shorter than the
			// row count throws out of getView.
			viewHolder.title.setText(titles[position]);
			viewHolder.text.setText(texts[position]);
			return v;
		}
	}
}
