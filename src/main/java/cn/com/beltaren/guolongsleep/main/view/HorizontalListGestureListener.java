/*
 * GestureDetector events are turned into HorizontalListView actions. Down and fling go to the
 * view's own handlers. A scroll adds its distance to scrollOffset under the view's lock, then
 * requests layout. Long presses and confirmed single taps are sent to the item listeners for the
 * child under the finger.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Intercepts user gestures and maps them to list scrolling or item events.
 */
class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView owner;

    HorizontalListGestureListener(HorizontalListView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return owner.handleDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return owner.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (owner) {
            // distanceX is positive when the finger moves left. The cast drops the fraction, so
            // 3.8 adds 3.
            owner.scrollOffset += (int) distanceX;
        }
        owner.requestLayout();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int childCount = owner.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = owner.getChildAt(i);
            if (hitTestChild(e, child)) {
                if (owner.onItemLongClickListener != null) {
                    // Child i maps to adapter position leftViewIndex + 1 + i; e.g. leftViewIndex 4
                    // and the third child (i 2) give position 7.
                    owner.onItemLongClickListener.onItemLongClick(owner, child, owner.leftViewIndex + 1 + i, owner.adapter.getItemId(owner.leftViewIndex + 1 + i));
                }
                // The loop stops at the first child hit, even when no listener is set.
                break;
            }
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        for (int i = 0; i < owner.getChildCount(); i++) {
            View child = owner.getChildAt(i);
            if (hitTestChild(e, child)) {
                if (owner.onItemClickListener != null) {
                    owner.onItemClickListener.onItemClick(owner, child, owner.leftViewIndex + 1 + i, owner.adapter.getItemId(owner.leftViewIndex + 1 + i));
                }
                if (owner.onItemSelectedListener != null) {
                    owner.onItemSelectedListener.onItemSelected(owner, child, owner.leftViewIndex + 1 + i, owner.adapter.getItemId(owner.leftViewIndex + 1 + i));
                }
                break;
            }
        }
        // Returns true even when no child was hit.
        return true;
    }

    /**
     * Works in screen coordinates: the child's on-screen rectangle against the event's raw x and
     * y. The left and top edges count as inside, the right and bottom edges do not.
     */
    private boolean hitTestChild(MotionEvent event, View child) {
        Rect r = new Rect();
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        int left = location[0];
        r.set(left, location[1], left + child.getWidth(), location[1] + child.getHeight());
        return r.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
