/*
 * ImageView that loads its picture from a URL through a background task. setUrl stores the url and
 * calls loadImage, which submits a UrlImageLoader for this view to TaskExecutor; each view also
 * creates its own UrlImageHandler.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;

public class UrlImageView extends android.support.v7.widget.AppCompatImageView {
    private static final java.lang.String TAG = "UrlImageView";
    String url;
    android.graphics.Bitmap bitmap;
    boolean loading = false;
    android.os.Handler handler = new UrlImageHandler(this);

    public UrlImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
        loadImage();
    }

    public void loadImage() {
        // Every call submits a new loader; the loading flag is not checked here, so repeated calls
        // each start a load.
        TaskExecutor.execute(new UrlImageLoader(this));
    }
}
