/*
 * Starts the explanation activity from the context and activity last stored by
 * BbtPopupWindow.getInstance, not through the popup it holds.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.mix.BBTExplainActivity;

/**
 * Opens the BBT explanation screen.
 */
class BbtExplainClickListener implements View.OnClickListener {

    final BbtPopupWindow popup;

    BbtExplainClickListener(BbtPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(BbtPopupWindow.context, BBTExplainActivity.class);
        BbtPopupWindow.context.startActivity(intent);
        // Runs right after startActivity so the right-to-left slide applies to that launch.
        BbtPopupWindow.activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }
}
