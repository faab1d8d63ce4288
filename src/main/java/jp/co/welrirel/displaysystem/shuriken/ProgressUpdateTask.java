/*
 * Runnable that carries a progress value and a page count. When run, it passes them, with the
 * adapter's owner, to ScreenPresenter.updateProgress.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ProgressUpdateTask implements Runnable {
    final ScreenCallbackAdapter parent;
    final int progress;
    final int pagesCount;

    ProgressUpdateTask(ScreenCallbackAdapter parent, int progress, int pagesCount) {
        this.parent = parent;
        this.progress = progress;
        this.pagesCount = pagesCount;
    }

    @Override
    public void run() {
        ScreenPresenter.updateProgress(parent.owner, progress, pagesCount);
    }
}
