/*
 * A Runnable that calls LoginActivity.loginInner() when run, so the login step can be handed to
 * anything that runs a Runnable.
 */
package jp.co.welrirel.displaysystem.shuriken;

/**
 * LoginActivity のログイン処理を実行する Runnable の実装。
 * @see LoginActivity
 */
class LoginRunner implements Runnable {
    
    final LoginActivity activity;
    
    LoginRunner(LoginActivity _activity) {
        activity = _activity;
    }

    @Override
    public void run() {
        activity.loginInner();
    }
}
