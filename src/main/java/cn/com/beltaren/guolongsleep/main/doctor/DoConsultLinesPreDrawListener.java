/*
 * Measures docLayout once, just before it first draws, and sets descriptionEdit's minimum lines
 * from it. It also stores docLayoutHeight for DoConsultMinLinesPreDrawListener.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.view.ViewTreeObserver;

class DoConsultLinesPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	final DoConsultAcitivity activity;
	
	DoConsultLinesPreDrawListener(DoConsultAcitivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.docLayout.getViewTreeObserver().removeOnPreDrawListener(this);
		activity.docLayoutHeight = activity.docLayout.getHeight();
		// Uses the scrollHeight stored by DoConsultSizePreDrawListener: for example, scrollHeight
		// 1200 and docLayoutHeight 400 give 3 × 3.77 = 11.31, which is cast to 11 lines.
		activity.minLines = (activity.scrollHeight / activity.docLayoutHeight) * 3.77f;
        activity.descriptionEdit.setMinLines((int) activity.minLines);
        return true;
	}

}
