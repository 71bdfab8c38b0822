/*
 * Supplies drawables for img tags in ReplyAdapter's HTML: it resolves the source name with
 * getIdByName and gives each drawable bounds from the textSizeMedium_lou and textSizeMedium_lou4
 * dimensions.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import cn.com.beltaren.guolongsleep.R;

class ResourceImageGetter implements Html.ImageGetter {
    final ReplyAdapter adapter;

    ResourceImageGetter(ReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable d = adapter.context.getResources().getDrawable(adapter.getIdByName(source));
        d.setBounds(0, 0, adapter.context.getResources().getDimensionPixelSize(R.dimen.textSizeMedium_lou), adapter.context.getResources().getDimensionPixelSize(R.dimen.textSizeMedium_lou4));
        return d;
    }

};
