// Stand-in for the emojicon widgets (com.omesoft.util.emojicon), which no registry serves. Emoji
// are plain Unicode characters here, which TextView and EditText draw themselves; only the
// constructors that layouts use are needed.
package com.omesoft.util.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
