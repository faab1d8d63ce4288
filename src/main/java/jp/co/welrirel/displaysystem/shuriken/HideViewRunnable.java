package jp.co.welrirel.displaysystem.shuriken;

class HideViewRunnable implements Runnable {
    final VisibilityController owner;
    HideViewRunnable(VisibilityController owner) {
        this.owner = owner;
    }
    public void run() {
        // 8 is View.GONE: the view is hidden and takes no layout space.
        owner.owner.animeView.setVisibility(8);
    }
}
