/*
 * Supplies drawables for the image tags of text rendered through Html: each source name is turned
 * into a resource id by the adapter, loaded from the adapter's context resources, and given fixed
 * bounds from two dimension values.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import cn.com.beltaren.guolongsleep.R;

class HtmlImageGetter implements Html.ImageGetter {
	final SubReviewAdapter host;

	HtmlImageGetter(SubReviewAdapter host) {
		this.host = host;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = host.context.getResources().getDrawable(
				host.getResourceId(source));
		// 此处一定要设置drawable的bounds属性，不然看不到图片
		drawable.setBounds(
				0,
				0,
				host.context.getResources().getDimensionPixelSize(
						R.dimen.textSizeMedium_lou), host.context.getResources()
						.getDimensionPixelSize(R.dimen.textSizeMedium_lou4));
		return drawable;
	}
}
