// Stand-in for the umeng feedback SDK (com.umeng.fb.FeedbackAgent), which no registry serves:
// only the members the app calls. e() = startFeedbackActivity; the SDK's feedback screen is not
// part of this build, so it tells the user feedback is unavailable.
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /** startFeedbackActivity */
    public void e() {
        Toast.makeText(context, "意见反馈暂不可用", Toast.LENGTH_SHORT).show();
    }
}
