/*
 * On a data change, sets dataChanged under the view's lock for its next layout; on invalidation,
 * resets the view. Both cases redraw and request layout.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {

    final HorizontalListView owner;

    HorizontalListDataObserver(HorizontalListView owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        synchronized (owner) {
            owner.dataChanged = true;
        }
        owner.invalidate();
        owner.requestLayout();
    }

    @Override
    public void onInvalidated() {
        owner.reset();
        owner.invalidate();
        owner.requestLayout();
    }
}
