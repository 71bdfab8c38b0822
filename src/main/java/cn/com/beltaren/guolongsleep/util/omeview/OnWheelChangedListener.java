package cn.com.beltaren.guolongsleep.util.omeview;

/**
 * Listener of a WheelView. Its users each override a different part (CityPicker: onChanged and
 * onScrollingFinished; WheelSelectListener: onChanged and onScrollingStarted; PickerWheelListener:
 * onItemSelected and onScrollingStarted), so every method has an empty default.
 */
public interface OnWheelChangedListener {

	/** The wheel's current item has changed. */
	default void onChanged(WheelView wheel) throws Exception {
	}

	/** The wheel's current item has changed (same moment as onChanged). */
	default void onItemSelected(WheelView wheel) {
	}

	/** A drag or fling of the wheel has begun. */
	default void onScrollingStarted(WheelView wheel) {
	}

	/** The wheel has come to rest on an item. */
	default void onScrollingFinished(WheelView wheel) {
	}
}
