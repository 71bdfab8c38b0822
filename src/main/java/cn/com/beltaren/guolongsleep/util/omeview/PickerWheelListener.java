/*
 * Relays wheel selections to a WheelPicker: the selected index picks a string from its arrayItems,
 * which is shown in displayView, and the index is passed to saveSelection.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

class PickerWheelListener implements OnWheelChangedListener {

    final WheelPicker wpwl;

    PickerWheelListener(WheelPicker p) {

        wpwl = p;

    }

    @Override
    public void onItemSelected(WheelView wheel) {
        int selectedValue = wheel.getCurrentItem();
        String selectedViewValue = wpwl.arrayItems[selectedValue];

        wpwl.displayView.setText(selectedViewValue);

        wpwl.saveSelection(selectedValue);

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

}
