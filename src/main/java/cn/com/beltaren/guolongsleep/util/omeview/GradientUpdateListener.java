/*
 * On each animation frame, reads the animated value as the gradient offset and builds a horizontal
 * gradient that ends at that offset. It then requests a redraw, which postInvalidate allows from
 * any thread.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.animation.ValueAnimator;
import android.graphics.LinearGradient;
import android.graphics.Shader;

class GradientUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final GradientView view;
	
	GradientUpdateListener(GradientView view){
		this.view = view;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {

		view.gradientOffset = Float.parseFloat(animation.getAnimatedValue()
				.toString());
		// The band runs from offset-300 to offset; an offset of 500 gives 200 to 500, and CLAMP
		// fills the area outside with the edge colour.
		float floatVaue1 = view.gradientOffset - 300;
		float floatVaue2 = view.gradientOffset;
		// Eight evenly spaced stops put textColor only in the fourth and fifth, so the highlight
		// sits in the middle of the band; both y values are 100, so the gradient is purely
		// horizontal.
		view.shader = new LinearGradient(floatVaue1, 100,
				floatVaue2, 100, new int[] { view.defaultColor,//渐变颜色
						view.defaultColor, view.defaultColor, view.textColor, view.textColor,
						view.defaultColor, view.defaultColor, view.defaultColor},
				null, Shader.TileMode.CLAMP);
		
		view.postInvalidate();
	}

}
