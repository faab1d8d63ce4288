/*
 * Opens a TCP connection to a "host:port" string and exposes its data streams, along with the
 * address string and the local IP used. connect must run before getInput and getOutput return
 * anything but null. close shuts the streams and then the socket and nulls them, and returns at
 * once if no socket exists.
 */
package jp.co.weltavio.rdc.net;

import android.util.Log;

import app.util.text.builder.StringBuilders;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;

public class ServerConnection {

    private Socket socket;
    private DataInputStream input;
    private DataOutputStream output;

    private String address;
    private String localAddress;

    private SecureRandom random = new SecureRandom();

    /**
     * Splits at the first colon, so "example.org:8080" gives host "example.org" and port 8080.
     * With no colon, indexOf returns -1 and substring throws StringIndexOutOfBoundsException. A
     * non-numeric port throws NumberFormatException. In both cases address has already been
     * stored.
     */
    public void connect(String address) throws IOException {
        this.address = address;
        int dem = address.indexOf(':');
        String s_server = address.substring(0,dem);
        String s_port = address.substring(dem+1);
        int v_port = Integer.parseInt(s_port);
        InetSocketAddress saddr = new InetSocketAddress(s_server, v_port);
        Log.d("RDC", StringBuilders.builderOf("Server:").append(saddr.getHostName()).toString());
        Log.d("RDC", "Port:" + saddr.getPort());

        socket = new Socket();
        socket.setKeepAlive(false);
        socket.setTcpNoDelay(false);
        socket.setReceiveBufferSize(8192);
        // read timeout between 20 and 39.5 seconds
        int sotmo = 20000 + 500*random.nextInt(40);
        socket.setSoTimeout(sotmo);

        // The connection attempt waits at most 10 seconds. An unresolved host makes this call
        // throw rather than the InetSocketAddress constructor.
        socket.connect(saddr, (int) 10000l);

        // The local address is known only once the socket is connected, so it is read after
        // connect.
        localAddress = socket.getLocalAddress().getHostAddress();
        Log.d("RDC", StringBuilders.builderOf("LocalAddr:").append(socket.getLocalAddress()).toString());
        
        input = new DataInputStream(socket.getInputStream());
        output = new DataOutputStream(socket.getOutputStream());
    }

    public void close() {
        if (socket == null) {
            return;
        }

        // Closing a socket's stream also closes the socket, so the later socket.close finds it
        // already closed. Each failure is printed and does not stop the remaining steps.
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            input = null;
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            output = null;
        }

        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        socket = null;
    }

    public DataInputStream getInput() {
        return input;
    }

    public DataOutputStream getOutput() {
        return output;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    public String getAddress() {
        return address;
    }
}
