/*
 * A pull-to-refresh header whose visible height is the height of an inflated inner container that
 * starts at 0. setVisiableHeight resizes that container, and getVisiableHeight reads its laid-out
 * height back. setState swaps the arrow and the progress bar, rotates the arrow, and changes the
 * hint text for the normal, ready and refreshing states.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;

public class Chat_ListViewHeader extends LinearLayout {
	private LinearLayout container;
	private ImageView	arrowImage;				//箭头转动图片
	private ProgressBar	progressBar;			//刷新等待动画
	/**
	 * setState returns early on a repeated state, so the arrow animation is not restarted on every
	 * drag move.
	 */
	private int	state	= STATE_NORMAL;

	private Animation	rotateUp;
	private Animation	rotateDown;
	
	private final int ROTATE_DURATION = 180;

	private TextView	hintText;
	public final static int		STATE_NORMAL		= 0;		//正常状态
	public final static int		STATE_READY			= 1;		//触发状态
	public final static int		STATE_REFRESHING	= 2;		//刷新状态

	public Chat_ListViewHeader(Context context) {
		super(context);
		
		initView(context);
	}

	public Chat_ListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Height 0 keeps the header hidden until it is pulled.
		LayoutParams lp = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.chat_listview_header, this,false);
		addView(container, lp);
		// Bottom gravity places the container against this layout's bottom edge.
		setGravity(Gravity.BOTTOM);
	
		
		arrowImage = (ImageView) findViewById(cn.com.beltaren.guolongsleep.R.id.xlistview_header_arrow);
		hintText = (TextView) findViewById(cn.com.beltaren.guolongsleep.R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(cn.com.beltaren.guolongsleep.R.id.xlistview_header_progressbar);
		
		// Turns the arrow from 0 to -180 degrees about its centre. setFillAfter keeps the final
		// angle after the animation ends.
		rotateUp = new RotateAnimation(0, -180, 
				  Animation.RELATIVE_TO_SELF, 0.5f,  
		          Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(ROTATE_DURATION);
		rotateUp.setFillAfter(true); 
		rotateDown = new RotateAnimation(-180, 0, 
				  Animation.RELATIVE_TO_SELF, 0.5f,  
		          Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(ROTATE_DURATION);
		rotateDown.setFillAfter(true);           
	}

	public int getVisiableHeight() {

		// This is the last laid-out height, so it lags a new setVisiableHeight value until the
		// next layout pass.
		return container.getHeight();

	}

	public void setState(int state) {
		if (state == this.state)
			return;
		
		
		// Refreshing shows only the progress bar; every other state shows only the arrow.
		if (state == STATE_REFRESHING) {	
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		
		switch(state){
		case STATE_NORMAL:
			// Coming from ready, the arrow rotates back down; coming from refreshing, its
			// animation is just cleared.
			if (this.state == STATE_READY) {
				arrowImage.startAnimation(rotateDown);
			}
			if (this.state == STATE_REFRESHING) {
				arrowImage.clearAnimation();
			}
			hintText.setText(cn.com.beltaren.guolongsleep.R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUp);
				hintText.setText(cn.com.beltaren.guolongsleep.R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_REFRESHING:
			hintText.setText(cn.com.beltaren.guolongsleep.R.string.xlistview_header_hint_loading);
			break;
		default:
		}
		
		this.state = state;
	}

	public void setVisiableHeight(int height) {
		// Negative heights become 0, so dragging past closed leaves the header at 0.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}
}
