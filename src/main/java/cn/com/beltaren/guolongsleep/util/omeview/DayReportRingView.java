/*
 * Draws a day's sleep report as a clock-face ring: blurred colored arcs for each run of one sleep
 * state on a 12-hour dial, plus a tick line and an icon-and-time label at the start and end times.
 * Data arrives in one of two ways: setSleepData followed by buildSegments, or setSleepRecords
 * followed by buildFromRecords. Each build turns runs of one state into an ordered list of angle
 * segments, sets hasData and invalidates. onDraw then rebuilds the ring rectangle from the view
 * width and a fixed 300dp band, sweeps arcs from the start-time angle through each segment's end
 * angle, and places the two markers. Clock angles count from 12 o'clock and are shifted by -90 for
 * Canvas, where 0 points right and angles grow clockwise.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.model.SleepTip;

import java.util.LinkedList;
import java.util.List;

public class DayReportRingView extends View {
    
    private String TAG = "DayReportRingView";
    
    private Context context;
    
    private Bitmap sleepIcon;
    private Bitmap wakeIcon;
    
    /**
     * Index-aligned with sleepTimes: sleepStates[i] is the state sampled at sleepTimes[i]; only
     * buildSegments reads these arrays.
     */
    private int[] sleepStates;
    private String[] sleepTimes;
    private int sleepCount;
    private int wakeCount;
    private String startTime;
    private String endTime;
    
    /**
     * Read by buildFromRecords: each record's position is the state, and the text after '-' in its
     * content is an HH:mm time.
     */
    private List<SleepTip> records;
    
    /**
     * Ordered runs of one state; each entry stores only the angle where its run ends, so its arc
     * starts at the previous entry's angle, or at the start-time angle for the first entry.
     */
    private LinkedList<AngleSegment> segments;
    
    private RectF ringRect;
    private Paint glowPaint;
    
    private final String colorOrange = "#E05E24";
    private final String colorBlue = "#1890B5";
    private final String colorNavy = "#084278";

    private int textSize;
    private Paint textPaint,linePaint;
    private int ringMargin;
    private int ringSize;
    /**
     * Gates onDraw; a successful build sets it and a build that throws clears it.
     */
    private boolean hasData = false;
    /**
     * When true (buildFromRecords(true)), onDraw skips the arcs and draws only the start and end
     * markers.
     */
    boolean prebuilt=false;
    public DayReportRingView(Context ctx, AttributeSet attributeSet) {
        super(ctx, attributeSet);
        this.init();
    }


    /**
     * Projects a Canvas angle in degrees and a radius to a point around the ring centre, truncated
     * to ints. An r of -1 selects half the rect width plus half ringMargin, which is the outer
     * edge of the ringMargin-wide stroke centred on the rect; e.g. width 578 and margin 129 give
     * 289 + 64 = 353.
     */
    private Point pointOnRing(float angle,float r) {

        if (r == -1) {
            r = (float)ringRect.width() / 2 + ringMargin/2;
        }
        float x = 0;
        float y = 0;
        double angleInRadians = angle / 180.0 * Math.PI;
        x = ringRect.centerX() + (float)Math.cos(angleInRadians) * r;
        y = ringRect.centerY() + (float)Math.sin(angleInRadians) * r;
        return new Point((int)x, (int)y);
    }

    private void init() {

        // Forces a software layer so the BlurMaskFilter on the glow paint takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        context = this.getContext();
        segments = new LinkedList<AngleSegment>();

        // ringMargin is both the arc stroke width and the inset used to size the ring rectangle.
        ringMargin = DisplayUtils.dpToPx(context, 43);
        ringSize = DisplayUtils.dpToPx(context, 235);
        textSize = DisplayUtils.dpToPx(context, 14);

        glowPaint = createGlowPaint(ringMargin);
        ringRect = new RectF();

        linePaint = getLinePaint();

        textPaint = getTextPaint();

        sleepIcon = BitmapFactory.decodeResource(getResources(), R.drawable.image_dayresultreport_sleep);
        wakeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.image_dayresultreport_wakeup);

    }

    private Paint getLinePaint() {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.FILL);
        // LIGHTEN composites each tick line by keeping the lighter of source and destination
        // colors.
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.LIGHTEN));

        return paint;


    }

    private Paint getTextPaint() {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(getResources().getColor(R.color.white30));
        paint.setTextSize(textSize);

        return paint;


    }

    /**
     * Recolors the arcs by giving the glow paint a radial gradient from the color to transparent
     * over ringMargin pixels from the ring centre; with REPEAT tiling that ramp recurs every
     * ringMargin pixels outward, so the stroke shows a band of it rather than a single fade.
     */
    private void setPaint(int color) {

        float x = ringRect.centerX();
        float y = ringRect.centerY();
        float r = ringMargin;

        RadialGradient shad = new RadialGradient(x, y, r, new int[] { color, Color.TRANSPARENT }, null, Shader.TileMode.REPEAT);

        glowPaint.setShader(shad);

    }

    /**
     * Drops the segment list and recycles both icon bitmaps, nulling the fields; drawLabel reads
     * both icons, so nothing may be drawn with data after this call.
     */
    public void release() {

        if (segments != null) {

            segments.clear();
            segments = null;
        }


        if (sleepIcon != null && !sleepIcon.isRecycled()) {

            sleepIcon.recycle();
            sleepIcon = null;

        }

        if (wakeIcon != null && !wakeIcon.isRecycled()) {

            wakeIcon.recycle();
            wakeIcon = null;

        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawColor(Color.TRANSPARENT);

        // The rect is centred horizontally and placed inside a fixed 300dp band, with a side of
        // about ringSize minus ringMargin, so the stroke's outer edge reaches about ringSize. For
        // example, width 1080, ringSize 705 and margin 129 give left (1080 - 705) / 2 + 64 = 251
        // and right 829.
        ringRect = new RectF(ringMargin, ringMargin, getWidth() - ringMargin, getWidth() - ringMargin);
        ringRect.left = (getWidth() - ringSize)/2 + ringMargin/2;
        ringRect.top = (DisplayUtils.dpToPx(context, 300) - ringSize)/2 + ringMargin/2;
        ringRect.right = getWidth() - ringRect.left;
        ringRect.bottom = DisplayUtils.dpToPx(context, 300) - ringRect.top;




        // Arcs are composited with LIGHTEN, like the tick lines.
        glowPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.LIGHTEN));

        // Without built data only the cleared ring is drawn.
        if (!hasData) return;

        // startTime and endTime must hold HH:mm at characters 11 to 15, as in a "yyyy-MM-dd HH:mm"
        // timestamp; a shorter string throws StringIndexOutOfBoundsException while drawing.
        String startStr = startTime.substring(11, 16);
        String endStr = endTime.substring(11, 16);

        float currentAngle = timeToAngle(startStr);
        float endAngle = timeToAngle(endStr);
        if(!prebuilt) {
            float c_angle = currentAngle;
            for (AngleSegment item : segments) {
                // Types 1, 2 and 3 pick a color; any other type keeps the shader set last, so that
                // arc repeats the previous color.
                switch (item.type) {
                    case 2:
                        setPaint(Color.parseColor(colorBlue));
                        break;
                    case 1:
                        setPaint(Color.parseColor(colorOrange));
                        break;
                    case 3:
                        setPaint(Color.parseColor(colorNavy));
                        break;
                }
                // Each sweep is the clockwise distance from the previous angle to this segment's
                // end, plus 360 when it crosses 12 o'clock; e.g. a start of 23:00 (330) and an end
                // of 01:00 (30) give a sweep of 30 - 330 + 360 = 60, drawn from Canvas angle 240.
                canvas.drawArc(ringRect, c_angle - 90, (item.angle - c_angle) < 0 ? (item.angle - c_angle) + 360 : (item.angle - c_angle), false, glowPaint);
                c_angle = item.angle;
            }
        }
        // Normalises the marker angle into 0–360 for drawLabel's quadrant checks; e.g. clock angle
        // 30 becomes 300.
        float angle = (currentAngle - 90) < 0 ? (currentAngle - 90) + 360 : (currentAngle - 90);
        // The tick runs from 10dp inside the ring's centre line out past the stroke. Its gradient
        // starts gray at the inner end and fades to transparent outward.
        Point point1 = pointOnInnerRing(angle,-1);
        Point point2 = pointOnInnerRing(angle, (float) (ringRect.width()/2 - DisplayUtils.dpToPx(getContext(), 10)));
        setLineGradient(point2.x,point2.y,point1.x,point1.y);
        canvas.drawLine(point1.x, point1.y, point2.x, point2.y, linePaint);
        // The label anchors on the outer edge of the stroke at the same angle.
        drawLabel(pointOnRing((currentAngle - 90) < 0 ? (currentAngle - 90) + 360 : (currentAngle - 90),-1),canvas,angle,startStr,true);

        angle = (endAngle - 90) < 0 ? (endAngle - 90) + 360 : (endAngle - 90);
        point1 = pointOnInnerRing(angle, -1);
        point2 = pointOnInnerRing(angle,(float) (ringRect.width()/2 - DisplayUtils.dpToPx(getContext(), 10)));
        setLineGradient(point2.x,point2.y,point1.x,point1.y);
        canvas.drawLine(point1.x, point1.y, point2.x, point2.y, linePaint);
        drawLabel(pointOnRing((endAngle - 90) < 0 ? (endAngle - 90) + 360 : (endAngle - 90),-1),canvas,angle,endStr,false);


    }
    /**
     * Returns the second piece split on '-', e.g. "22:30-06:10" gives "06:10". Text without '-'
     * throws ArrayIndexOutOfBoundsException, which buildFromRecords catches.
     */
    private String afterDash(String s){
        return s.split("-")[1];

    }
    /**
     * Collapses the sample arrays into runs: when the state changes at index i, the finished run
     * is closed at time i-1, and the last index closes the current run at its own time. For
     * example, states [1,1,2] with times t0..t2 yield (1, t1) and (2, t2), so the type-2 arc spans
     * t1 to t2. A single sample yields no segments but still sets hasData. An empty or null array,
     * a short time string or a bad number lands in the catch, which clears all data.
     */
    public void buildSegments() {
        if(segments!=null)
            segments.clear();
        try {
            int typeBefore = sleepStates[0];
            for (int i = 1; i < sleepStates.length; i++) {
                if (typeBefore != sleepStates[i]) {
                    AngleSegment da = new AngleSegment();
                    da.type = typeBefore;
                    da.angle = timeToAngle(sleepTimes[i - 1].substring(11, 16));
                    segments.add(da);
                    typeBefore = sleepStates[i];
                }
                if (i == sleepStates.length - 1) {
                    AngleSegment da = new AngleSegment();
                    da.type = typeBefore;
                    da.angle = timeToAngle(sleepTimes[i].substring(11, 16));
                    segments.add(da);
                }
            }
            hasData = true;
        } catch (Exception e) {
            e.printStackTrace();
            hasData = false;
            sleepStates = null;
            sleepTimes = null;
            sleepCount = 0;
            wakeCount = 0;
            startTime = null;
            endTime = null;

        }
        this.invalidate();
    }
    /**
     * A stroke paint as wide as the ring's thickness; the 4dp normal blur softens both edges of
     * each arc.
     */
    private Paint createGlowPaint(int w) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(w);
        paint.setStyle(Paint.Style.STROKE);
        paint.setMaskFilter(new BlurMaskFilter(DisplayUtils.dpToPx(getContext(), 4), BlurMaskFilter.Blur.NORMAL));

        return paint;

    }

    /**
     * Callers pass the inner point first, so the gray end sits inside the ring and the tick fades
     * outward.
     */
    private void setLineGradient(float startX,float startY ,float x,float y) {
        LinearGradient shad = new LinearGradient(startX,startY,x,y ,new int[] { Color.GRAY, Color.TRANSPARENT }, null, Shader.TileMode.CLAMP);

        linePaint.setShader(shad);
    }


    /**
     * Same projection as pointOnRing, but the -1 default radius is width / 1.6 plus half
     * ringMargin, which lies outside the stroke; e.g. width 578 and margin 129 give 361.25 + 64 =
     * 425.25, against 353 for pointOnRing.
     */
    private Point pointOnInnerRing(float angle,float r) {

        if (r == -1) {
 
            r = (float)ringRect.width() / 1.6f + ringMargin/2;
        }
        float x = 0;
        float y = 0;

        double angleInRadians = angle / 180.0 * Math.PI;

        x = ringRect.centerX() + (float)Math.cos(angleInRadians) * r;
        y = ringRect.centerY() + (float)Math.sin(angleInRadians) * r;

        return new Point((int)x, (int)y);

    }
    /**
     * Only stores the references; nothing changes on screen until buildSegments runs.
     */
    public void setSleepData(int[] sleepStates, String[] sleepTimes, int sleepCount, int wakeCount, String startTime, String endTime) {

        this.sleepStates = sleepStates;
        this.sleepTimes = sleepTimes;
        this.sleepCount = sleepCount;
        this.wakeCount = wakeCount;
        this.startTime = startTime;
        this.endTime = endTime;

    }
    /**
     * Keeps the list itself, so a failed buildFromRecords empties the caller's list; call
     * buildFromRecords afterwards.
     */
    public void setSleepRecords(List<SleepTip> records, String startTime, String endTime) {

        this.records = records;
        this.startTime = startTime;
        this.endTime = endTime;
    }
    /**
     * Runs the same run-collapsing walk as buildSegments, over records instead of the arrays. With
     * now true the walk is skipped and only hasData is set, so onDraw shows the markers without
     * arcs; earlier segments are still cleared. On failure, such as an empty list or content
     * without '-', the times and records are dropped.
     */
    public void buildFromRecords(boolean now){
        if(segments!=null)
            segments.clear();
        prebuilt=now;
        if(!prebuilt) {
            try {
                int typeBefore = records.get(0).getPosition();
                for (int i = 1; i < records.size(); i++) {
                    if (typeBefore != records.get(i).getPosition()) {
                        AngleSegment da = new AngleSegment();
                        da.type = typeBefore;
                        da.angle = timeToAngle(afterDash(records.get(i - 1).getContent()));
                        segments.add(da);
                        typeBefore = records.get(i).getPosition();
                    }
                    if (i == records.size() - 1) {
                        AngleSegment da = new AngleSegment();
                        da.type = typeBefore;
                        da.angle = timeToAngle(afterDash(records.get(i).getContent()));
                        segments.add(da);
                    }
                }
                hasData = true;
            } catch (Exception e) {
                hasData = false;
                startTime = null;
                endTime = null;
                if (records != null) {
                    records.clear();
                }
                records = null;
            }
        }else{
            hasData=true;
        }
        this.invalidate();
    }

    /**
     * Places an icon and then the time text next to c_point, picking offsets by the quadrant of
     * the Canvas angle (0 at 3 o'clock, 90 at 6 o'clock) so the block sits beside the marker.
     * Left-side placements shift by textWidth; sleep selects the start icon and its layout,
     * otherwise the end icon is used.
     */
    private void drawLabel(Point c_point, Canvas canvas,float angle,String text,boolean sleep) {

        // Reset on every call because every branch halves the size after drawing.
        textPaint.setTextSize(textSize);
        int offset = DisplayUtils.dpToPx(getContext(), 3);
        float textWidth = textPaint.measureText(text) + sleepIcon.getWidth();
        if(sleep){
            if (angle > 270 && angle <= 360) {
                canvas.drawBitmap(sleepIcon, c_point.x - textWidth - offset, c_point.y - wakeIcon.getHeight() *2, textPaint);
                canvas.drawText(text, c_point.x + sleepIcon.getWidth() + offset / 2 - textWidth - offset, c_point.y - wakeIcon.getHeight(), textPaint);
                textPaint.setTextSize(textSize / 2.0F);
            } else if (angle >= 0 && angle < 90) {
                canvas.drawBitmap(sleepIcon, c_point.x - offset, c_point.y - wakeIcon.getHeight() + offset * 2, textPaint);
                canvas.drawText(text, c_point.x + sleepIcon.getWidth() + offset / 2 - offset, c_point.y + offset * 2, textPaint);
                textPaint.setTextSize(textSize / 2.0F);
            }else if (angle >= 90 && angle < 180) {
                canvas.drawBitmap(sleepIcon, c_point.x - offset, c_point.y + offset, textPaint);
                canvas.drawText(text, c_point.x + sleepIcon.getWidth() + offset / 2 - offset, c_point.y + sleepIcon.getHeight(), textPaint);
                textPaint.setTextSize(textSize / 2.0F);
            }else {

                canvas.drawBitmap(sleepIcon, c_point.x - textWidth - offset, c_point.y + offset, textPaint);
                canvas.drawText(text, c_point.x +  sleepIcon.getWidth() + offset / 2 - textWidth - offset, c_point.y + sleepIcon.getHeight(), textPaint);
                textPaint.setTextSize(textSize / 2.0F);
            }
        }else {
            if (angle >= 270 && angle <= 360) {
                canvas.drawBitmap(wakeIcon, c_point.x, c_point.y, textPaint);
                canvas.drawText(text, c_point.x + wakeIcon.getWidth() + offset / 2, c_point.y + wakeIcon.getHeight(), textPaint);
                textPaint.setTextSize(textSize / 2.0F);
            } else if (angle >= 0 && angle < 90) {
                canvas.drawBitmap(wakeIcon, c_point.x - wakeIcon.getHeight(), c_point.y, textPaint);
                canvas.drawText(text, c_point.x + offset / 2 , c_point.y + wakeIcon.getHeight(), textPaint);
                textPaint.setTextSize(textSize / 2.0F);
            }else if (angle >= 90 && angle <= 180) {
                canvas.drawBitmap(wakeIcon, c_point.x - textWidth-offset, c_point.y - offset - wakeIcon.getHeight(), textPaint);
                canvas.drawText(text, c_point.x + wakeIcon.getWidth() + offset / 2 - textWidth-offset, c_point.y - offset * 2, textPaint);
                textPaint.setTextSize(textSize / 2.0F);
            }else {
                canvas.drawBitmap(wakeIcon, c_point.x - textWidth - offset + wakeIcon.getWidth(), c_point.y - offset - wakeIcon.getHeight(), textPaint);
                canvas.drawText(text, c_point.x + wakeIcon.getWidth() * 2 + offset / 2 - textWidth - offset, c_point.y - offset * 2, textPaint);
                textPaint.setTextSize(textSize / 2.0F);
            }
        }

    }

    // Maps an "HH:mm" time onto a 12-hour clock face, in degrees.
    private float timeToAngle(String item) {
        String[] i = item.split(":");

        // Hours 12 to 23 fold onto 0 to 11, so noon and midnight both map to 0.
        int angle = Integer.parseInt(i[0]);
        if(angle>=12)
            angle=angle-12;
        angle = angle*60+Integer.parseInt(i[1]);
        // A full turn is 720 minutes; e.g. 13:30 gives 90 minutes, and 90 * 360 / 720 = 45
        // degrees.
        return angle*360/720F;
    }
    /**
     * Marks where one state run ends: type is the state value and angle is its clock angle in
     * degrees, with 0 at 12 o'clock.
     */
    private class AngleSegment {
        public int type;
        public float angle;
        @Override
        public String toString() {
            return "DataBean [type=" + type + ", angle=" + angle + "]";
        }
    }
}
