package jp.co.welrirel.displaysystem.shuriken;

/**
 * Only keeps a reference to its presenter.
 */
class ScreenCallbackAdapter implements ScreenListener {

	final ScreenPresenter owner;

	ScreenCallbackAdapter(ScreenPresenter presenter) {
		owner = presenter;
	}
}
