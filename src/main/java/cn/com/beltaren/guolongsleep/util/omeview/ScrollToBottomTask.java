/*
 * A Runnable that, each time it runs, scrolls the held ScrollView to its bottom using
 * fullScroll(FOCUS_DOWN).
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.widget.ScrollView;

class ScrollToBottomTask implements Runnable {

	final WheelPicker owner;
	final ScrollView sv_svg;
	
	ScrollToBottomTask(WheelPicker owner, ScrollView sv_svg){
		this.owner = owner;
		this.sv_svg = sv_svg;
	}
	@Override
	public void run(){
		sv_svg.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
