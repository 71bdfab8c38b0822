/*
 * Lays out one equal-width TextView tab per title and draws a bar under them that follows page
 * scrolling. setTitles rebuilds the tabs, onSizeChanged sizes the bar to one tab, and
 * onPageScrolled moves the bar, recolors the tabs and asks for a redraw. setTitles must run with a
 * non-empty array before onPageScrolled, because only rebuildTabs creates the tab views.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;

public class SimpleViewPagerIndicator extends LinearLayout {
	private static final int BLACK = 0XFF000000;
	private static final int GREEN = 0xFF00FF00;
	public static final int BUILD_STAMP = 20151120;
	
	private int selectedColor;
	private int unselectedColor;
	
	private Paint paint = new Paint();
	private int indicatorColor = GREEN;
	private int indicatorWidth;
	private float indicatorOffset;
	
	ViewPager viewPager;
	private String[] titles = {"","",""};
	private TextView[] tabViews;
	private int tabCount = 3;
	
	private int currentPosition = 0;
	//默认不联动
	SimpleViewPagerIndicator linkedIndicator;
	
	Handler handler;
	
	public SimpleViewPagerIndicator(Context context, AttributeSet attr){
		super(context, attr);
		
		
		TypedValue typedValue = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.forum_navigation,
				typedValue, true);
		selectedColor = context.getResources().getColor(
				typedValue.resourceId);
		context.getTheme().resolveAttribute(R.attr.title_tv_comm_black,
				typedValue, true);
		unselectedColor = context.getResources().getColor(
				typedValue.resourceId);
		
		// The line is drawn two pixels above the bottom edge, so part of the 9-pixel stroke goes
		// past it.
		paint.setColor(selectedColor);
		paint.setStrokeWidth(9);
	}
	
	public SimpleViewPagerIndicator(Context context) {
		this(context, null);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		canvas.save();
		// Drawing after the children puts the bar on top of the tabs; save and restore keep the
		// translation from affecting later drawing.
		canvas.translate(indicatorOffset, getHeight()-2);
		canvas.drawLine(0, 0, indicatorWidth, 0, paint);
		canvas.restore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public String[] getTitles() {
		return titles;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Three tabs on a 900-pixel view give a 300-pixel bar; tabCount is never zero because
		// setTitles ignores empty arrays.
		indicatorWidth = w/tabCount;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
	}

	/**
	 * 联动
	 * @param linkedIndicator 被联动的tabIndicator
	 */
	public void setSimpleViewPagerIndicator(SimpleViewPagerIndicator linkedIndicator) {
		this.linkedIndicator = linkedIndicator;
	}

	public void setTitles(String[] titles) {
		// Null or empty arrays are ignored, so the previous tabs stay.
		if (null != titles && titles.length>0) {
			this.titles = titles;
			tabCount = titles.length;
			rebuildTabs();
		}
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void onPageScrolled(int position, float positionOffset) {
		currentPosition = position;
		// The division is done in ints first: width 1000 and three tabs give 333, and position 1
		// at offset 0.5 gives 333 * 1.5 = 499.5.
		indicatorOffset = getWidth() / tabCount * (position + positionOffset);
		invalidate();
		//更改tab的颜色
		for(int i = 0; i < tabViews.length; i++){
			if(i == position){
				tabViews[i].setTextColor(selectedColor);
			}else{
				tabViews[i].setTextColor(unselectedColor);
			}
		}
		
	}
	
	
	/**
	 * 重组Tab控件
	 */
	private void rebuildTabs(){
		invalidate();
		if(this.getChildCount()>0){
			this.removeAllViews();
		}
		
		// Weight sum equals the tab count, and each tab has zero width and weight 1, so the tabs
		// split the width equally.
		this.setWeightSum(titles.length);
		int len = titles.length;
		
		tabViews = new TextView[len];
		for(int i = 0; i < len; i++){
			TextView tab = new TextView(getContext());
			
			LayoutParams lp = new LayoutParams(0,LayoutParams.MATCH_PARENT);
			lp.weight = 1;
			
			tab.setGravity(Gravity.CENTER);
			tab.setText(titles[i]);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			tab.setLayoutParams(lp);
			tab.setOnClickListener(new TabClickListener(this,i));
			
			this.addView(tab);
			tabViews[i] = tab;
			
			//重定位一下摆在正确的位置上
			if(currentPosition>len-1) currentPosition = 0;
			if(i == currentPosition){
				tab.setTextColor(selectedColor);
			}else{
				tab.setTextColor(unselectedColor);
			}
		}
	}
	
	
	
	
	
}
