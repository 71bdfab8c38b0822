/*
 * Stacks a SleepChartView, an optional dotted-line layout and a popup layout in one FrameLayout.
 * Records either come ready-made or are built from value and label arrays. initViews places the
 * two dotted lines and the caller's left and right marker views using the chart's lineLeft and
 * rightMargin, and shows sleepBar. It does this only when the chart holds more than two records
 * and hideDottedLine is false. The popup is added last and handed to the chart, which moves and
 * fills it on touch.
 */
package cn.com.beltaren.guolongsleep.util.omeview.barcharview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.model.SleepTip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 睡眠Charりを作るView
 * ３：深睡
 * ２: 浅睡
 * １：清醒
 */
public class BarToastView extends FrameLayout {

	private List<SleepTip> records;
	private String startTime;
	private String endTime;
	private LinearLayout sleepBar;
	private View rightMarker;
	private View leftMarker;
	//3,2,1
	private int[] stageColors;
	private boolean hideDottedLine = false;
	
	private int[] values;
	private String[] labels;
	private int chartWidth;
	private int chartHeight;
	
	public BarToastView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BarToastView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 単位変換*/
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds positive input to the nearest pixel: 7.5 dp at density
		// 3.0 gives 22.5 + 0.5, so 23 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	
	/**
	 * 2つ目の睡眠Bar作る時
	 */
	public BarToastView(Context context, int[] values, String[] labels, int chartWidth, int chartHeight, 
			String startTime, String endTime, LinearLayout sleepBar, View leftMarker, View rightMarker, 
			boolean hideDottedLine, int[] stageColor) {
		super(context);
		this.chartWidth = chartWidth;
		this.chartHeight = chartHeight;
		this.values = values;
		this.labels = labels;
		this.startTime = startTime;
		this.endTime = endTime;
		this.sleepBar = sleepBar;
		this.leftMarker = leftMarker;
		this.rightMarker = rightMarker;
		this.hideDottedLine = hideDottedLine;
		if(stageColor != null){
			this.stageColors = stageColor;
		}else{
			this.stageColors = null;
		}
		// One record per group for SleepChartView: state 0 deep, 1 light, 2 awake becomes
		// position 3, 2, 1; each group spans chartWidth samples, the last one chartHeight when
		// that remainder is not 0.
		this.records = new ArrayList<SleepTip>();
		for (int i = 0; i < values.length; i++) {
			SleepTip tip = new SleepTip();
			tip.setPosition(3 - values[i]);
			// Example: three values with chartWidth 30 and chartHeight 10 give orders 30, 30, 10;
			// with chartHeight 0 all three are 30.
			tip.setOrder(i == values.length - 1 && chartHeight != 0 ? chartHeight : chartWidth);
			tip.setContent(labels[i]);
			records.add(tip);
		}
		initViews(context);
	}

	@SuppressLint("NewApi")
	private void initViews(Context context) {
		 //睡眠CharViewを作領
		SleepChartView sleepCharView = new SleepChartView(context, records, startTime, endTime, hideDottedLine, stageColors);
		addView(sleepCharView);
		//是否点線あり
		if (sleepCharView.isValid() && !hideDottedLine) {
			//睡眠Barを表示
			sleepBar.setVisibility(View.VISIBLE);
			// Inflated with this as parent but not attached, so its root gets FrameLayout params;
			// it is added only once both lines are positioned.
			View dottedLine = LayoutInflater.from(context).inflate(R.layout.dotted_line, this , false);
			//（左側）点線の位置を出力
			View leftLine = dottedLine.findViewById(R.id.left_line);
			// The casts here and below need left_line, right_line and both marker views to sit
			// directly inside a LinearLayout.
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) leftLine.getLayoutParams();
			Log.v("BarToastView", "sleepCharView.getlineLeft()::"+sleepCharView.getlineLeft());
			llp.leftMargin = (int) sleepCharView.getlineLeft();
			leftLine.setLayoutParams(llp);
			
			//(左側) ToastViewの位置を出力
			LinearLayout.LayoutParams pllp = (LinearLayout.LayoutParams) leftMarker.getLayoutParams();
			//（イメージ半分の幅）点線の位置を引く
			pllp.leftMargin = (int) (sleepCharView.getlineLeft() - dpToPx(context, 7.5f));
			leftMarker.setLayoutParams(pllp);
			
			//(右側) 点線の位置を出力
			View rightLine = dottedLine.findViewById(R.id.right_line);
			LinearLayout.LayoutParams rllp = (LinearLayout.LayoutParams) rightLine.getLayoutParams();
			rllp.leftMargin = (int) sleepCharView.getrightMargin();
			Log.v("BarToastView", "sleepCharView.getrightMargin()::"+sleepCharView.getrightMargin());
			rightLine.setLayoutParams(rllp);
			
			//(右側) ToastViewの位置を出力
			LinearLayout.LayoutParams rpllp = (LinearLayout.LayoutParams) rightMarker.getLayoutParams();
			//（イメージ半分の幅）点線の位置を引く
			rpllp.leftMargin = (int) (sleepCharView.getrightMargin() - dpToPx(context, 9.5f));
			// The right side subtracts 9.5 dp instead, from a position that getrightMargin has
			// already pulled 2 dp left.
			rightMarker.setLayoutParams(rpllp);
			//点線View追加
			addView(dottedLine);
		}
		//ToastViewを作領 SleepChartViewに任せる
		View pointOut = LayoutInflater.from(context).inflate(R.layout.point_out, this , false);
		// Added last so FrameLayout draws it above the chart and lines; setView gives the chart
		// the popup fields its touch handler uses.
		addView(pointOut);
		sleepCharView.setView(pointOut);
	}
	
	//(key - endTime) / (key - startTime) の比率を返す（long同士の割り算）
	public double computeRatio(String key,String startTime,String endTime){
		double fraction=0.0;
		SimpleDateFormat f=new SimpleDateFormat("yyyy-MM-dd hh:mm");
		try {
			Date data=f.parse(key);
			Date mStart=f.parse(startTime);
			Date mEnd=f.parse(endTime);

			long parmTime=(long) (data.getTime()-mStart.getTime());
			long All=(long) (data.getTime()-mEnd.getTime());
			fraction=All/parmTime;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fraction;
	}

	
	/**
	 * 一つ目の睡眠Bar作る
	 */
	public BarToastView(Context context, List<SleepTip> records,
			String startTime, String endTime, LinearLayout sleepBar,
			View leftMarker, View rightMarker, boolean hideDottedLine, int[] stageColor) {
		super(context);
		// The list is kept as given and handed to the chart, which reads it directly.
		this.records = records;
		this.startTime = startTime;
		this.endTime = endTime;
		this.sleepBar = sleepBar;
		this.leftMarker = leftMarker;
		this.rightMarker = rightMarker;
		this.hideDottedLine = hideDottedLine;
		if(stageColor != null){
			this.stageColors = stageColor;
		}else{
			this.stageColors = null;
		}
		
		initViews(context);
	}
	

}
