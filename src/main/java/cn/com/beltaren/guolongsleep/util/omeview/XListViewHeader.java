/*
 * Pull-to-refresh header whose height is set from outside. It wraps an inflated header layout that
 * starts at a height of 0 and sits at the bottom, and setVisiableHeight grows or shrinks it as the
 * list is pulled. setState records only the current state value. Two arrow rotation animations are
 * prepared in initView.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import cn.com.beltaren.guolongsleep.R;

 /**
  * 此类为自定义下拉刷新Header控件封装类
  */
 @SuppressLint("InflateParams")
 public class XListViewHeader extends LinearLayout {
 	/**Header普通状态**/
 	public static final int STATE_NORMAL = 0;
 	/**Header准备刷新状态**/
 	public static final int STATE_READY = 1;
 	/**Header正在刷新**/
 	public static final int STATE_LOADING = 2;
 
 	private LinearLayout container;
 	private int state = STATE_NORMAL;
 
 	private Animation rotateUpAnim;
 	private Animation rotateDownAnim;
 
 	private final int rotateDuration = 180;
 
 	/**
 	 * 
 	 * @param context 上下文对象
 	 */
 	public XListViewHeader(Context context) {
 		super(context);
 		initView(context);
 	}
 
 	/**
 	 * 
 	 * @param context 上下文对象
 	 * @param attrs 属性集参数
 	 */
 	public XListViewHeader(Context context, AttributeSet attrs) {
 		super(context, attrs);
 		initView(context);
 	}
 
 	/**
 	 * 初始化控件，动画效果
 	 * @param context 上下文对象
 	 */
 	private void initView(Context context) {
 		// 初始情况，设置下拉刷新view高度为0
 		LayoutParams lp = new LayoutParams(
 				LayoutParams.MATCH_PARENT, 0);
 		// Inflating with a null parent means the inflated root gets no params from a parent;
 		// addView then applies the MATCH_PARENT by 0 params built above.
 		container = (LinearLayout) LayoutInflater.from(context).inflate(
 				R.layout.xlistview_header, null);
 		addView(container, lp);
 		// Bottom gravity keeps the header content next to the list as the height grows, so the
 		// content is revealed from the bottom up.
 		setGravity(Gravity.BOTTOM);
 
 		// Turns from 0 to -180 degrees about the centre over 180 ms; fill-after keeps the final
 		// angle.
 		rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
 				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
 				0.5f);
 		rotateUpAnim.setDuration(rotateDuration);
 		rotateUpAnim.setFillAfter(true);
 		// The reverse turn, from -180 back to 0, with the same duration and fill-after.
 		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
 				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
 				0.5f);
 		rotateDownAnim.setDuration(rotateDuration);
 		rotateDownAnim.setFillAfter(true);
 	}
 
 
 	/**
 	 * 获得下拉刷新控件container，高度
 	 * @return 下拉刷新控件高度
 	 */
 	public int getVisiableHeight() {
 		// Reads the container's laid-out height, so after setVisiableHeight it shows the new value
 		// only after the next layout pass.
 		return container.getHeight();
 	}
 
 	/**
 	 * 设置不同状态
 	 * @param state 状态变量
 	 */
 	public void setState(int state) {
 		// Repeating the current state returns early; any int is accepted, not only the three
 		// constants.
 		if (state == this.state)
 			return;
 		this.state = state;
 	}
 	
 	/**
 	 * 设置下拉刷新控件的高度
 	 * @param height 下拉刷新控件要设置的高度
 	 */
 	public void setVisiableHeight(int height) {
 		// Negative heights become 0, so a pull that gives -15 hides the header.
 		if (height < 0)
 			height = 0;
 		// The cast holds because the container was added to this LinearLayout with LinearLayout
 		// params.
 		LayoutParams lp = (LayoutParams) container.getLayoutParams();
 		lp.height = height;
 		// Setting the params again requests a new layout, so the height change shows.
 		container.setLayoutParams(lp);
 	}
 }
