/*
 * Sends one datagram packet over the sender's socket on a separate thread; a failed send is only
 * printed and is not retried.
 */
package jp.co.welrirel.displaysystem.shuriken;

import java.io.IOException;
import java.net.DatagramPacket;

class DatagramSendThread extends Thread {
    final RemoteCommandSender s;
    final DatagramPacket p;

    DatagramSendThread(RemoteCommandSender s, DatagramPacket p) {
        this.s = s;
        this.p = p;
    }

    public void run() {
        try {
            s.socket.send(p);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
