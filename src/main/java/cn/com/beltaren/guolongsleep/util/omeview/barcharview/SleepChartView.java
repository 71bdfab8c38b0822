/*
 * Lays out one HistogramView per SleepTip side by side. Each width is in proportion to the
 * record's order value, and each fill and colour is chosen by position 3, 2 or 1. The scale maps
 * 640 units onto AppConstants.repeatMode minus 30 dp of pixels, with 23 units of margin at each
 * end. While building, it records lineLeft and rightMargin for BarToastView's dotted lines and
 * markers. After setView, each touch moves the popup and its triangle along x, held inside the
 * chart, and shows the record whose right boundary first lies past the finger.
 */
package cn.com.beltaren.guolongsleep.util.omeview.barcharview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.model.SleepTip;
import cn.com.beltaren.guolongsleep.util.omeview.HistogramView;

import java.util.List;

/**
 * 睡眠CharViewer１つ目
 * ３：深睡
 * ２: 浅睡
 * １：清醒
 */
public class SleepChartView extends LinearLayout {

	private static final String TAG="DaySleepCharView";
	
	public static int referenceWidth = 1600;
	private int chartWidth = 640;
	private int startOffset = 23;
	
	private Context context;
	private List<SleepTip> records;
	private String startTime;
	private String endTime;
	
	//3,2,1
	private int[] colors;
	private int recordCount = 0;
	private int totalWidth = 0;
	private int halfToastWidth = 0;
	private float toastBottom = 0;
	private float triangleOffset = 0;
	private boolean firstAwake = true;
	
	private float scaleX;
	private float pxPerMinute;
	private float[] segmentWidths;
	private float[] boundaries;
	private float lineLeft = 0;
	private float rightMargin = 0;
	private boolean hasDottedLine = false;
	
	private Paint barPaint;
	private Paint linePaint;
	private LinearLayout toastView;
	private LinearLayout.LayoutParams toastParams;
	private TextView depthText;
	private TextView timeText;
	private View triangleView;
	private LinearLayout.LayoutParams triangleParams;
	
	public SleepChartView(Context context, List<SleepTip> records, 
			String startTime, String endTime, boolean hasDottedLine, int[] colors) {
		super(context);
		
		this.context = context;
		this.records = records;
		this.startTime = startTime;
		this.endTime = endTime;
		this.hasDottedLine = hasDottedLine;
		if(colors != null){
			this.colors = colors;
		}else{
			this.colors = null;
		}
		recordCount = records.size();
		Log.v(TAG, "RecordDateAdd::"+records.size());
		for(int i = 0 ; i < records.size(); i++)
			Log.v(TAG, "RecordDateAdd::"+i+"::"+records.get(i).toString());
		Log.v(TAG, "StartTime::"+startTime);
		Log.v(TAG, "EndTime::"+endTime);
		//空き
		totalWidth = AppConstants.repeatMode - dpToPx(context, 30);
		scaleX = AppConstants.volumeLevel / (float) referenceWidth;
		// Example: totalWidth 1000 gives 1000 / 640 = 1.5625 px per unit, so the 23-unit start
		// offset is about 35.9 px.
		pxPerMinute = totalWidth / (float) chartWidth;
		barPaint = new Paint();
		barPaint.setAntiAlias(true);
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		try {
			computeWidths();
			computeBoundaries();
			addSegments();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	 /** 単位変換*/
	 public static int dpToPx(Context context, float dp) {
		 return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	 }

	 /**
	  * Histgramの境界線を求める
	  */
	 private void computeBoundaries() {
		 float current = startOffset * pxPerMinute;
		 float h =  (355 * scaleX);
		 toastBottom = h;
		 // Example: if AppConstants.volumeLevel is 1080, scaleX is 0.675, h is about 239.6 and
		 // triangleOffset about 98.2.
		 triangleOffset = (118 * h / 288f);
		 int length = segmentWidths.length;
		 boundaries = new float[length];
		 // Each entry is the right edge of segment i, that is the start offset plus the widths of
		 // segments 0 through i; onTouchEvent searches these.
		 for (int i = 0; i < length; i++){
			 if (i == 0) {
				 boundaries[i] = current + segmentWidths[i];
			 }else{
				 boundaries[i] = boundaries[i - 1] + segmentWidths[i];
			 }
			 current += segmentWidths[i];
		 }
	 } 
	 
	/**
	 * Histgramのそれぞれ幅となり
	 */
	 private void computeWidths() {
		 segmentWidths = new float[recordCount];
		 int minutes = 0;
		 for(int i = 0; i < recordCount; i++){
			 minutes += records.get(i).getOrder();
		 }
		 // Splits the 594 inner units across the summed order values. Example: totalWidth 1000 and
		 // orders 30, 30, 10 give 928.125 px / 70 ≈ 13.26 px per order, so widths of about 397.8,
		 // 397.8 and 132.6.
		 float mPixelPerMinute = (chartWidth - startOffset * 2) * pxPerMinute / minutes;
		 for(int i = 0; i < recordCount; i++){
			 segmentWidths[i] = mPixelPerMinute * records.get(i).getOrder();
		 }
		 // Half the popup's width is 50 dp, e.g. 100 px at density 2.0.
		 halfToastWidth = dpToPx(context, 50);
	 }
	
	 /** 
	  * 睡眠Bar_view作る
	  */
	 private void addSegments() {
		lineLeft = startOffset * pxPerMinute; 
		int count = segmentWidths.length;
		// error carries the fraction each int cast drops into the next segment so the total does
		// not drift: 397.8 → 397, then 398.6 → 398, then 133.2 → 133, 928 px in all.
		float error = 0;
		// Only the first segment gets this left margin; it is set to 0 after each pass.
		int leftMargin = (int)(startOffset * pxPerMinute);
		
		for (int i = 0; i < count; i++) {
			HistogramView histog = new HistogramView(context);
			if(records.get(i).getPosition()==3){
				Log.v(TAG, "深睡::" + i);
				histog.setProgress(0.4097);
				histog.setRateBackgroundColor("#084278");
				histog.setOrientation(LinearLayout.VERTICAL);
				float s = segmentWidths[i] + error;
				int w = (int) s;
				error = s - w;
				Log.v(TAG, "s::" + s);
				LayoutParams lp = new LayoutParams(w, LayoutParams.FILL_PARENT);
				lp.leftMargin = leftMargin;
				this.addView(histog, lp);
				//线
				if(i>0&&i<count-1){
					rightMargin+=segmentWidths[i];
				}
			}else if(records.get(i).getPosition()==2){
				Log.v(TAG, "浅睡::" + i);
				histog.setProgress(0.6944);
				histog.setRateBackgroundColor("#1890B5");
				histog.setOrientation(LinearLayout.VERTICAL);
				float s = segmentWidths[i] + error;
				int w = (int) s;
				error = s - w;
				Log.v(TAG, "s::" + s);
				LayoutParams lp = new LayoutParams(w, LayoutParams.FILL_PARENT);
				lp.leftMargin = leftMargin;
				this.addView(histog, lp);
				//线
				if(i>0&&i<count-1){
					rightMargin+=segmentWidths[i];
				}
			}else if(records.get(i).getPosition()==1){
				Log.v(TAG, "清醒::" + i);
				histog.setProgress(1);
				histog.setRateBackgroundColor("#E05E24");
				histog.setOrientation(LinearLayout.VERTICAL);
				float s = segmentWidths[i] + error;
				int w = (int) s;
				error = s - w;
				// lineLeft ends up as the start offset plus the width of the first awake segment
				// only.
				if(firstAwake){
					lineLeft += segmentWidths[i];
					firstAwake = false;
				}
				//线
				if(i>0&&i<count-1){
					rightMargin+=segmentWidths[i];
				}
				Log.v(TAG, "s::" + s);
				LayoutParams lp = new LayoutParams(w, LayoutParams.FILL_PARENT);
				lp.leftMargin = leftMargin;
				this.addView(histog, lp);
			}
			leftMargin = 0;
		}
	 }
	 
	 
	 /**
	  * 総面積
	  */
	 public float getAllWith(){
		 return this.totalWidth;
	 }
	  
	 
	 /**
	  * 線のを得
	  */
	 public float getlineLeft(){
		 return this.lineLeft;
	 }
	 
	 /**
	  * 最後の右ら線
	  */
	 public float getrightMargin(){
		 // Pulled 2 dp left of the summed width, e.g. 4 px at density 2.0.
		 return this.rightMargin-dpToPx(context, 2);
	 }
	 
	 
	 /** 
	  * ToastViewを动かす
	  */
	 @SuppressLint("NewApi")
	@Override
	 public boolean onTouchEvent(MotionEvent event) {
		//画面に動き時
		 getParent().requestDisallowInterceptTouchEvent(true);
		 // Parents are asked not to intercept, so a scrolling container cannot take the drag away;
		 // x is the raw screen position.
		 float touchX = event.getRawX();
		 int left = (int) touchX - halfToastWidth;
		 //大丈夫
		 if(left >= 0 && left <= totalWidth - halfToastWidth * 2){
			 toastParams.leftMargin = left;
			 triangleParams.leftMargin = 0;
		 //左側
		 }else if(left < 0){
			 toastParams.leftMargin =  0;
			 //超す
			 if((int) touchX - halfToastWidth > (int)( startOffset * pxPerMinute - halfToastWidth ) ){
				 // At the left edge the popup stays at 0 and the triangle follows touchX -
				 // halfToastWidth, but never below the start offset minus halfToastWidth.
				 triangleParams.leftMargin = (int) touchX - halfToastWidth;
			 }else{
			 //三角は右にストップします
				 triangleParams.leftMargin =  (int)( startOffset * pxPerMinute - halfToastWidth );
			 }
		 }else{
		 //右端に超す時
			 int temp = (int) touchX - (totalWidth - halfToastWidth);
			 //左から超す
			 if(halfToastWidth - temp > startOffset * pxPerMinute ){
				 // Example: a touch at 950 gives left 850, past 800, so the popup stops at 800 and
				 // temp is 50; as 100 - 50 exceeds about 35.9, the triangle moves 50 px.
				 triangleParams.leftMargin = temp;
			 }else{
			 //三角の位置
				 triangleParams.leftMargin =  (int)( halfToastWidth - startOffset * pxPerMinute );
			 }
			 
			 //ToastViewは右にストップします
			 toastParams.leftMargin =  totalWidth - halfToastWidth * 2;
		 }
		 triangleView.setLayoutParams(triangleParams);
		 
		 //Toastの高さを合わせ
		 toastParams.topMargin = (int) (toastBottom - toastView.getHeight() - triangleOffset);
		 // The top margin set above lifts the popup so its bottom sits triangleOffset above
		 // toastBottom; getHeight is 0 until the popup has been laid out once.
		 toastView.setLayoutParams(toastParams);
		 toastView.setVisibility(View.VISIBLE);
		 int index = -1;
		 for(int i = 0; i < records.size(); i++){
			 if(boundaries[i] > touchX){
				 index = i;
				 break;
			 }
		 }
		 // A touch right of the last boundary leaves index at -1 and the texts unchanged.
		 if(index >= 0){
			 showDepth(index);
		 }
		
		 return true;
	 }

	 /** 
	  * ToastViewを追加
	  * @param view
	  */
	 public void setView(View view) {
		 this.toastView = (LinearLayout)view.findViewById(R.id.mytoast);
		 this.toastParams = (LinearLayout.LayoutParams) toastView.getLayoutParams();
		 this.toastView = (LinearLayout) view.findViewById(R.id.mytoast);
		 this.depthText = (TextView) view.findViewById(R.id.sleep_depth);
		 this.timeText = (TextView) view.findViewById(R.id.sleep_depth_time);
		 this.triangleView = view.findViewById(R.id.inverted_triangle);
		 this.triangleParams = (LinearLayout.LayoutParams) triangleView.getLayoutParams();
	 }
	 
	 /** 
	  * ToastViewを見せる
	  * @param index
	  */
	 private void showDepth(int index) {
		 Log.v(TAG, "RecordDateAdd["+index+"]"+records.get(index).getContent());
		 // Positions other than 3, 2 and 1 leave the previous stage text in place.
		 switch(records.get(index).getPosition()){
		 case 3:
			 this.depthText.setText(R.string.deep_sleep);
			 break;
		 case 2:
			 this.depthText.setText(R.string.shallow_sleep);
			 break;
		 case 1:
			 this.depthText.setText(R.string.wake_up);
			 break;
		 }
		 this.timeText.setText(records.get(index).getContent());
	 }

	 private String extractDate(String dateTime){
		 String arr[] = dateTime.split("-");
		 return arr[0];
	 }
	 
	 public boolean isValid(){
		// BarToastView draws its dotted lines only when this holds.
		return records.size() > 2; 
	 }
	 
}
