/*
 * Resets descriptionEdit's minimum lines once, when submitPicLayout is about to draw, from the
 * heights stored by the other pre-draw listeners, this time with factor 2.8.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.view.ViewTreeObserver;

class DoConsultMinLinesPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	final DoConsultAcitivity activity;
	
	DoConsultMinLinesPreDrawListener(DoConsultAcitivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.submitPicLayout.getViewTreeObserver().removeOnPreDrawListener(this);
		// With scrollHeight 1200 and docLayoutHeight 400 this gives 3 × 2.8 = 8.4, so 8 lines.
		float minLines = (activity.scrollHeight / activity.docLayoutHeight) * 2.8f;
        activity.descriptionEdit.setMinLines((int) minLines);
        return true;
	}

}
