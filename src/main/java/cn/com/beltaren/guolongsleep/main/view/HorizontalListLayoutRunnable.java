package cn.com.beltaren.guolongsleep.main.view;

/**
 * Requests another layout pass on the list.
 */
class HorizontalListLayoutRunnable implements Runnable {

    final HorizontalListView owner;

    HorizontalListLayoutRunnable(HorizontalListView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Posting this defers the layout request to a later pass, outside the current layout.
        owner.requestLayout();
    }
}
