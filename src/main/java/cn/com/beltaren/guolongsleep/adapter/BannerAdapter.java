/*
 * Pages a fixed array of ImageViews in a ViewPager: each page object is the ImageView itself,
 * added to the container on instantiate and removed on destroy, so isViewFromObject is a plain
 * identity check. setImages swaps the array and tells the pager to refresh.
 */
package cn.com.beltaren.guolongsleep.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BannerAdapter extends PagerAdapter {
    private ImageView[] images;

    public BannerAdapter(ImageView[] images) {
        this.images = images;
    }

    public void setImages(ImageView[] images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the view up in the current array by position, so the array in place must still
        // hold an entry at that index.
        container.removeView(this.images[position]);
    }

    public int getCount() {
        return this.images.length;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.images[position]);
        return this.images[position];
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
