// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifImageView (its aar needs native
// libraries that cannot load here): only what the app uses, an ImageView built from a layout. It
// shows its drawable as a plain ImageView does, without animating a GIF.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
