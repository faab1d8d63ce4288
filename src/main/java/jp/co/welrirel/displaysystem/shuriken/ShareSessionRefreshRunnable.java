package jp.co.welrirel.displaysystem.shuriken;

class ShareSessionRefreshRunnable implements Runnable {
    final ScreenFragmentCallback holder;

    ShareSessionRefreshRunnable(ScreenFragmentCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The busy state is read when the runnable runs, not when it is created.
        ScreenFragment.updateSessionState(holder.owner, DocumentManager.isBusy());
    }
}
