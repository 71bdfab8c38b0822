/*
 * Full-screen pager of zoomable images whose URLs and starting index come from the launching
 * intent. onCreate runs initVariables, initViews and initData in that order. The first reads the
 * extras and builds the adapter and the shared rotate animation, the second finds the pager and
 * counter views, and the third wires them together. The adapter inflates one page per URL, shows a
 * loading view and passes the image load, with a listener, to the base class's image loader. The
 * counter shows the selected page as a one-based "n/total" label.
 */
package cn.com.beltaren.guolongsleep.community;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.zoom.PhotoView;
import cn.com.beltaren.guolongsleep.util.omeview.zoom.ViewPagerFixed;

/**
 * 类描述：社区图片详情界面类
 */
public class ImageDetailsActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private String[] imageUrls;
	private int startIndex;
	private ViewPagerFixed pager;
	private TextView pageText;
	private Animation loadAnimation;
	/**
	 * One slot per URL index, filled with that page's PhotoView when the page is instantiated.
	 */
	private PhotoView[] photoViews;
	private ImagePagerAdapter adapter;

	/**
	 * 系统回调方法，创建后执行
	 */
	@Override
	protected void onCreate(Bundle instance) {
		super.onCreate(instance);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_details);
		initVariables();
		initViews();
		initData();
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initVariables() {
		super.initVariables();
		// Defaults to index 0 when the intent carries no position.
		startIndex = getIntent().getIntExtra("image_position", 0);
		imageUrls = getIntent().getStringArrayExtra("imgUrls");
		// Requires the imgUrls extra, because its length sizes the view array and the adapter's
		// page count.
		photoViews = new PhotoView[imageUrls.length];
		adapter = new ImagePagerAdapter();
		loadAnimation = AnimationUtils.loadAnimation(context, R.anim.view_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		loadAnimation.setInterpolator(lin);
	}

	/**
	 * 初始化视图
	 */
	@Override
	protected void initViews() {
		super.initViews();

		pageText = (TextView) findViewById(R.id.page_text);

		pager = (ViewPagerFixed) findViewById(R.id.view_pager);
	}

	/**
	 * 初始化视图数据
	 */
	@Override
	protected void initData() {
		super.initData();
		pager.setAdapter(adapter);
		pager.setCurrentItem(startIndex);
		pager.setOnPageChangeListener(this);
		pager.setEnabled(false);
		// Shows the one-based position: a start index of 2 with five URLs reads "3/5".
		// onPageSelected keeps it in step after that.
		pageText.setText((startIndex + 1) + "/" + imageUrls.length);
	}

	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the inflated layout that instantiateItem returned, so it can be
			// removed as a view.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return imageUrls.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View layout = LayoutInflater.from(ImageDetailsActivity.this)
					.inflate(R.layout.zoom_image_layout, null);
			final View loading = layout.findViewById(R.id.image_detail_loading);
			// All pages share one rotate animation instance, built with a linear interpolator in
			// initVariables.
			loading.setAnimation(loadAnimation);
			loading.setVisibility(View.VISIBLE);
			final PhotoView imageView = (PhotoView) layout
					.findViewById(R.id.zoom_image_view);
			// Each page's load gets its own listener, built with that page's loading view and
			// PhotoView.
			imageLoader.loadImage(imageUrls[position], new ImageDetailsLoadingListener(this, loading, imageView));
			// Overwrites any earlier view stored for this position when the page is created again.
			photoViews[position] = imageView;
			container.addView(layout);
			return layout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Holds because instantiateItem returns the inflated layout itself as the page key.
			return view == object;
		}

	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Converts the zero-based page to the counter text: position 0 of 4 shows "1/4".
		pageText.setText((position + 1) + "/" + imageUrls.length);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
