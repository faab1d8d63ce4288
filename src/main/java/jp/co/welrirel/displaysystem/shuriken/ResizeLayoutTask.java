package jp.co.welrirel.displaysystem.shuriken;

class ResizeLayoutTask implements Runnable {
    final ScreenCallbackAdapter parent;
    final int progress;
    final int pagesCount;

    ResizeLayoutTask(ScreenCallbackAdapter parent, int progress, int pagesCount) {
        this.parent = parent;
        this.progress = progress;
        this.pagesCount = pagesCount;
    }

    @Override
    public void run() {
        // The new width and height are fixed when the task is created, then the click buttons are
        // laid out for them.
        MouseRemoconFragment.layoutClickButtons(parent.owner, progress, pagesCount);
    }
}
