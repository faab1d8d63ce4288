package jp.co.welrirel.displaysystem.shuriken;

/**
 * Lays out the mouse pad's click buttons for the click base's new size (posted from
 * MouseRemoconBackgroundLinearLayout.onSizeChanged).
 */
class ResizeLayoutTask implements Runnable {
    final ScreenCallbackAdapter parent;
    final int width;
    final int height;

    ResizeLayoutTask(ScreenCallbackAdapter parent, int width, int height) {
        this.parent = parent;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        MouseRemoconFragment.layoutClickButtons(parent.owner, width, height);
    }
}
