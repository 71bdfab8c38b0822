/*
 * Keeps a view's height equal to the bottom of the window's visible frame, so the view shrinks
 * when something such as a soft keyboard covers the bottom of the window. attach registers a
 * layout listener, and each layout pass calls adjustHeight. adjustHeight sets the height and
 * requests layout only when the value has changed. hasNavigationBar separately reports whether
 * software navigation keys are present.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public class KeyboardResizer {
    private View targetView;

    private int lastHeight;
    private ViewGroup.LayoutParams layoutParams;

    /**
     * Private: instances are made only through attach and are reached afterwards only through the
     * listener registered here.
     */
    private KeyboardResizer(View targetView) {
        this.targetView = targetView;
        this.targetView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

        // Layout params are read once and changed in place later, so the view must already have
        // params when attach is called.
        this.layoutParams = targetView.getLayoutParams(); 
    }

    final void adjustHeight() {
    	int i = getVisibleBottom();
    	// Comparing with the last height ends the cycle: requestLayout causes another global
    	// layout, which then finds the value unchanged and does nothing.
    	if (i != lastHeight) {
    		layoutParams.height = i;
    		
    		targetView.requestLayout();
    		lastHeight = i;
    	}
    }

    public static void attach(View targetView){
    	new KeyboardResizer(targetView);
    }


    private int getVisibleBottom() {
    	Rect localRect = new Rect();
    	targetView.getWindowVisibleDisplayFrame(localRect);
    	return localRect.bottom;
    }
    
    public static boolean hasNavigationBar(Context context) {
        boolean hasSoftwareKeys = false;

        Resources resources = context.getResources();

        // Looks up the platform's boolean resource by name; an id of 0 means it is absent, and the
        // default false stays.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");

        if (id > 0) {
            hasSoftwareKeys = resources.getBoolean(id);
        }

        // Read the navigation bar override from the system properties via reflection.
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) method.invoke(systemPropertiesClass, "qemu.hw.mainkeys");

            // "1" forces false and "0" forces true; any other value, or a reflection failure,
            // leaves the resource result in place.
            if ("1".equals(navBarOverride)) {
                hasSoftwareKeys = false;
            } else if ("0".equals(navBarOverride)) {
                hasSoftwareKeys = true;
            }
        } catch (Exception e) {
        	// ignored, keep the resource value
        }

        return hasSoftwareKeys;
    }
}
