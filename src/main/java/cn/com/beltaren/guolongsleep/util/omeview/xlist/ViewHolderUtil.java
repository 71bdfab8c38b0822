package cn.com.beltaren.guolongsleep.util.omeview.xlist;

import android.util.SparseArray;
import android.view.View;

/**
 * View-holder lookup for adapters: the child views found under a row view are kept in the row's
 * tag, so each id is looked up once per row.
 */
public class ViewHolderUtil {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The row's tag must be this SparseArray or null. Any other tag object makes this cast
		// throw ClassCastException.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			// An id not found stores null, so it is searched again on the next call.
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
