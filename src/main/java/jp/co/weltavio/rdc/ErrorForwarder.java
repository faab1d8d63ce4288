/*
 * Protocol error handler bound to one client; each error is passed, together with that client, to
 * ScreenShareClient.notifyError.
 */
package jp.co.weltavio.rdc;

import remote.desktop.client.net.protocol.ErrorHandler;

class ErrorForwarder implements ErrorHandler {

    final ScreenShareClient owner;

    ErrorForwarder( ScreenShareClient screenshareclient ) {
        owner = screenshareclient;
    }

    @Override
    public void onError( Exception exception ) {
        ScreenShareClient.notifyError( owner, exception );
    }
}
