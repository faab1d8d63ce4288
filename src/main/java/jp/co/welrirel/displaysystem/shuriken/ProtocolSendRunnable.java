/*
 * Runs one LoginDialogView.login call for the given service and method, passing the owner's
 * request and device name, the device protocol content type, counter3 plus one, and true.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ProtocolSendRunnable implements Runnable {
    final LoginClickListener owner;
    final String service;
    final String method;

    ProtocolSendRunnable(LoginClickListener owner, String service, String method) {
        this.owner = owner;
        this.service = service;
        this.method = method;
    }

    public void run() {
        LoginDialogView.login(owner.owner, service, owner.owner.request,
            "content-type:application/x-shuriken-device-protocol", method,
            owner.owner.deviceName, null, owner.owner.loginActivity.counter3 + 1, true);
    }
}
