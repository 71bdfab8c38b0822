/*
 * Dismisses the report popup when the user lifts a finger above its button area. Touches on the
 * popup's content view are compared with the top edge of the delete button.
 */
package cn.com.beltaren.guolongsleep.community.dialog;

import android.view.MotionEvent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class DismissTouchListener implements View.OnTouchListener {

    //////////////////////////////////////////////////////////////////
    // Fields
    //////////////////////////////////////////////////////////////////
	final ReportPopup popup;

    //////////////////////////////////////////////////////////////////
    // Constructors
    //////////////////////////////////////////////////////////////////
	
	DismissTouchListener(ReportPopup popup) {
		this.popup = popup;
	}
	
    //////////////////////////////////////////////////////////////////
    // Public methods
    //////////////////////////////////////////////////////////////////
	
	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
    public boolean onTouch(View v, MotionEvent event) {

		// The delete button's top edge marks where the buttons begin. Touches with a smaller y
		// fall in the area above them.
		int popLayoutHeight = popup.contentView.findViewById(R.id.preport_delete).getTop();
		int clickPoint = (int)event.getY();
		
		// 点击弹窗按钮区域以上时关闭
		if (event.getAction() == MotionEvent.ACTION_UP && clickPoint < popLayoutHeight) {
			popup.dismiss();
		}
		
		// Returns true for every event, so the content view consumes all touches it receives,
		// including those that do not dismiss it.
		return true;
    }
}
