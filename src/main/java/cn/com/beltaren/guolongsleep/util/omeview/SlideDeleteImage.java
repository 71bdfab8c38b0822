/*
 * An ImageView that follows an upward drag by lowering its LinearLayout top margin. It calls
 * OnRemoveListener once the drag passes half of swipeDistance, springs back on release, and counts
 * a release without a long press as a click. swipeDistance is static, so all instances share it,
 * and newInstance sets it.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SlideDeleteImage extends ImageView{

	private int touchSlop = 1;
	private boolean firstTouch = true;
	private boolean removing = false;
	private boolean moved = false;
	boolean longPressed = false;
	private int downY,downX;
	private int originalMargin;
	private int touchOffset;
	
	private static int swipeDistance;
	private LinearLayout.LayoutParams layoutParams;
	private static Context appContext;
	private OnRemoveListener removeListener;
	
	private Runnable longPressRunnable;
	
	public SlideDeleteImage(Context context) {
		super(context);
		layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
		longPressRunnable = new LongPressRunnable(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int rawTouchY = (int) event.getRawY();
		int touchY = (int)event.getY();
		int touchX = (int)event.getX();
		
		// Read again on every event, so the params set by the parent are the ones changed.
		layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// This keeps the finger's distance from the margin fixed, so the margin follows the
			// finger: margin 0 at raw y 500 gives 500, and moving to raw y 380 gives margin -120.
			touchOffset = rawTouchY - layoutParams.topMargin;
			if(firstTouch) originalMargin = layoutParams.topMargin;
			firstTouch = false;
			
			downY = touchY;
			downX = touchX;
			moved = false;
			
			this.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_MOVE:
			if(!moved && 
					(Math.abs(downY-touchY)>touchSlop || Math.abs(downX-touchX)>touchSlop)){
				moved = true;
				this.removeCallbacks(longPressRunnable);
			}
			
			int offset = rawTouchY - touchOffset;
			
			// Only margins at or above zero are applied; with swipeDistance 200, a margin of -120
			// passes 100 and flags removal.
			if(offset<=0){
				layoutParams.topMargin = offset;
				this.setLayoutParams(layoutParams);
				if(Math.abs(offset) > swipeDistance/2){
					removing = true;
				}
			}
			
			break;
		case MotionEvent.ACTION_UP:
			layoutParams.topMargin = originalMargin;
			this.setLayoutParams(layoutParams);
			this.removeCallbacks(longPressRunnable);
			if(!longPressed){
				//未触发长按事件，就当做是一次点击，然后抛出onClickEvent
				this.performClick();
			}
			break;
		default:
			layoutParams.topMargin = originalMargin;
			this.setLayoutParams(layoutParams);
			this.removeCallbacks(longPressRunnable);
			break;
		}
		
		this.postInvalidate();
		// The flag is cleared before the callback, and onRemove runs again on each move that stays
		// past the threshold.
		if(removing){
			removing = false;
			if(null!=removeListener)
				removeListener.onRemove();
		}
		return true;
	}

	public void setOnRemoveListener(OnRemoveListener listener){
		removeListener  = listener;
	}
	
	public static SlideDeleteImage newInstance(Context appCx,int swipeDistance){
		
		appContext = appCx;
		SlideDeleteImage.swipeDistance = swipeDistance;
		
		SlideDeleteImage image = new SlideDeleteImage(appCx);
		return image;
	}
	
	public interface OnRemoveListener{
		public void onRemove();
	}
	
	public SlideDeleteImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SlideDeleteImage(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

}
