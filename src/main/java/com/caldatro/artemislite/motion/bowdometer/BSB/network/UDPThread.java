/*
 * Runs a background thread that binds a UDP socket to a local port, receives datagrams in a loop
 * and passes at most one per cycle to a UDPListener. The constructor checks its arguments, derives
 * the cycle length from maxFps and reports DOWN at once. run() resolves the host, binds, reports
 * UP and loops until kill() clears the running flag and closes the socket. After that it reports
 * DOWN. kill() and run() run on different threads and share only the volatile running flag and
 * socket reference.
 */
package com.caldatro.artemislite.motion.bowdometer.BSB.network;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Objects;

import util.Preconditions;

public class UDPThread extends Thread {
    /**
     * Valid local ports run from 1000 to 65535 inclusive, as the constructor checks.
     */
    public static final int MIN_PORT_NO = 1000;
    public static final int MAX_PORT_NO = 65535;
    public static final int MAX_UPDATE_RATE = 50;

    private static final String TAG = UDPThread.class.getSimpleName();

    static final int FPS_FRAME_CNT = 50;
    /**
     * Sets the requested receive buffer and the packet array, so a datagram longer than 500 bytes
     * is cut to 500 on receive.
     */
    static final int MAX_DATAGRAM_SIZE = 500;
    private static final boolean LOCAL_LOGV = false;
    private final long cycleMSec;

    /**
     * Starting at 0 means the first datagram always passes the rate check, because the current
     * time minus 0 far exceeds any cycle.
     */
    private long lastFrameTime = 0;

    private final String host;
    private final int port;
    private final UDPListener listener;
    /**
     * Both are volatile because kill() writes or reads them from another thread while run() loops.
     */
    private volatile boolean running = true;
    private volatile DatagramSocket socket;

    public UDPThread(final String host, final int port, final int maxFps, final UDPListener listener) {
        super();

        Objects.requireNonNull(host);
        Objects.requireNonNull(listener);
        Preconditions.checkArgument(port >= UDPThread.MIN_PORT_NO && port <= MAX_PORT_NO);
        // Both bounds are strict, so maxFps must be 2 to 49. For example, maxFps 20 gives a cycle
        // of 1000 / 20 = 50 ms, and integer division turns maxFps 3 into 333 ms.
        Preconditions.checkArgument(maxFps > 1 && maxFps < MAX_UPDATE_RATE);

        this.listener = listener;
        this.host = host;
        this.port = port;

        // Calculate the cycle time in millisecond
        cycleMSec = 1000 / maxFps;

        // We start in the down mode
        listener.onUDPConnectionChange(UDPConnectionState.DOWN);
    }

    /**
     * Clears the flag and closes the socket, which releases a blocked receive().
     */
    public void kill() {
        Log.i(TAG, "Killing live-data thread");
        running = false;
        // The socket is read once into a local, so the null check and close() act on the same
        // reference. Closing it makes a blocked receive() throw, which ends the loop in run().
        final DatagramSocket s = socket;
        if (s != null) s.close();
    }

    @Override
    public void run() {
        Log.i(TAG, "Run live-data thread");

        /* Setup the host address */
        InetAddress ip = null;
        try {
            ip = InetAddress.getByName(host);
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
            // If the host name fails to resolve, run() ends here. UP is never reported and no
            // second DOWN is sent.
            return;
        }

        /* Open UDP socket */
        try (DatagramSocket steamingSocket = new DatagramSocket(null)){
            // The socket is published before binding so kill() can close it. If kill() runs before
            // this line, running is already false and the loop body never runs.
            socket = steamingSocket;
            // Address reuse only takes effect when set before bind(), which is why bind() comes
            // after the options.
            steamingSocket.setReuseAddress(true);
            steamingSocket.setBroadcast(true);
            // The platform may grant a different size than requested, which the next log line
            // shows.
            steamingSocket.setReceiveBufferSize(MAX_DATAGRAM_SIZE);

            Log.i(TAG, "Socket buffer size is " + steamingSocket.getReceiveBufferSize());
            steamingSocket.bind(new InetSocketAddress(port));

            Log.i(TAG, "Clientsocket opened at " + port + " and ipAddress=" + ip.getHostAddress());
            // UP is reported only after bind() succeeds.
            listener.onUDPConnectionChange(UDPConnectionState.UP);

            byte[] incomingData = new byte[MAX_DATAGRAM_SIZE];
            // One buffer and packet are reused for every receive. The array handed to onUDPData is
            // overwritten by the next datagram, so a listener must copy any bytes it keeps after
            // the callback.
            DatagramPacket packet = new DatagramPacket(incomingData, incomingData.length);

            long currentFrameTime = System.currentTimeMillis();
            while (running) {
                steamingSocket.receive(packet);

                // Only forward packets at the configured update rate
                if (System.currentTimeMillis() - lastFrameTime >= cycleMSec){
                    // Notify UDP packet
                    listener.onUDPData(packet.getData(), packet.getLength());

                    // Datagrams inside the cycle are dropped, not queued. The timestamp is taken
                    // after the callback, so callback time counts toward the gap. With a 50 ms
                    // cycle and packets every 20 ms, those at 0 and 60 ms are forwarded, while 20
                    // and 40 are discarded.
                    lastFrameTime = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            // This catches any failure, including the exception thrown when kill() closes the
            // socket during receive().
            e.printStackTrace();
        }
        Log.i(TAG, "Clientsocket closed... stopped");
        // DOWN is reported here both after a normal loop exit and after an exception.
        listener.onUDPConnectionChange(UDPConnectionState.DOWN);
    }
}
