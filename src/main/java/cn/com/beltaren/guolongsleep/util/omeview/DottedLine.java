/*
 * Animates a vertical dashed white line at x = 0 that grows upward from the view's bottom edge.
 * onDraw posts the view itself as a Runnable. Each run appends a dashStep-long piece just above
 * the part already drawn, moves lineLength up by dashStep and invalidates, which draws again and
 * posts the next step. The loop stops once lineLength reaches 0.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DottedLine extends View implements Runnable{

    private static final float ZERO = 0;
    private Paint paint;
    private PathEffect dashEffect;
    private Path path;
    /**
     * The y coordinate of the top of the drawn part. onSizeChanged replaces it with the view
     * height, but only after init has already added a first piece from 490 to 500.
     */
    private float lineLength = 500;

    private boolean animating = true;
    private Handler handler = new Handler();
    private int frameDelay = 1;

    private float scale = 1;
    private float dashStep = 10;

    public DottedLine(Context ctx) {
        super(ctx);
        init();
    }

    public DottedLine(Context ctx, AttributeSet attributeSet) {
        super(ctx, attributeSet);
        init();
    }

    private void init() {

        dashEffect = new DashPathEffect(new float[] { 5, 5, 5, 5, 5 }, 1);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        path = new Path();
        if(animating) {
            path.moveTo(ZERO, lineLength - dashStep);
            path.lineTo(ZERO, lineLength);
            lineLength -= dashStep;
        }else {
            path.moveTo(ZERO, ZERO);
            path.lineTo(ZERO, lineLength);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(animating) {
            // Posts the next step about 1ms after each draw; once run stops invalidating at the
            // top, the loop ends. For example, a 300px view grows in 30 steps.
            handler.postDelayed(this,frameDelay);
            paint.setPathEffect(dashEffect);
            canvas.drawPath(path, paint);
        }else {
            paint.setPathEffect(dashEffect);
            canvas.drawPath(path, paint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        lineLength = h;

    }



    @Override
    public void run() {

        if(lineLength > 0) {
            path.moveTo(ZERO, lineLength - dashStep);
            path.lineTo(ZERO, lineLength);
            lineLength -= dashStep;
            invalidate();
        }else {

            handler.removeCallbacks(this);

        }
    }

}
