package com.caldatro.artemislite.motion.sensor.bowdometer.BSB.network;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Objects;

import util.Preconditions;

/**
 * Receives UDP datagrams on port and forwards at most one per cycle to listener. The rest are only
 * counted.
 */
public class UDPThread extends Thread {
    private static final String TAG = "UDPThread";
    private static final boolean LOCAL_LOGV = false;
    public final static int MIN_PORT_NO = 1000;
    public final static int MAX_PORT_NO = 0xffff;
    public final static int MAX_UPDATE_RATE = 50;   // max 50 Hz
    /**
     * Longer datagrams are truncated to this many bytes.
     */
    static final int MAX_DATAGRAM_SIZE = 200;       // max size we expect
    static final int MAX_DATAGRAMS = 100;           // pool of available datagrams
    /**
     * Ring of buffers: an array handed to onUDPData is reused only after 100 more datagrams
     * arrive.
     */
    final DatagramPacket[] datagramPackets;         // pool of datagrams

    private final UDPListener listener;
    private final String host;
    private final int port;
    private final long cycleMSec;                   // update rate processing
    private volatile boolean running = true;
    private volatile DatagramSocket socket;

    public UDPThread(String host , int port, int rateHz, UDPListener listener) {
        Objects.requireNonNull(host);
        Objects.requireNonNull(listener);
        Preconditions.checkArgument( (port >= MIN_PORT_NO) && (port <= MAX_PORT_NO));
        // Accepts 2 to 49 Hz, so cycleMSec ranges from 500 down to 20 ms.
        Preconditions.checkArgument( (rateHz > 1) && (rateHz < MAX_UPDATE_RATE));

        this.listener = listener;
        this.host     = host;
        this.port     = port;

        this.cycleMSec = 1000 / rateHz;
        // This DOWN runs on the constructing thread, not the UDP thread.
        listener.onUDPConnectionChange(UDPConnectionState.DOWN);

        // allocate and initialize datagrams
        datagramPackets = new DatagramPacket[MAX_DATAGRAMS];
        for ( int i = 0; i < MAX_DATAGRAMS; i++) {
            datagramPackets[i] = new DatagramPacket(new byte[MAX_DATAGRAM_SIZE], MAX_DATAGRAM_SIZE);
        }
    }

    public void kill() {
        Log.i(TAG,"Killing live-data thread");
        // receive() blocks, so the socket is closed to release it.
        running = false;        // flag a running loop it it is time to stop
        final DatagramSocket s = socket;
        if (s != null) s.close();
    }

    @Override
    public void run() {
        Log.i(TAG,"Run live-data thread");

        InetAddress localIpAddress = null;
        try {
            // Used only for logging. If the lookup fails, run ends without another DOWN.
            localIpAddress = InetAddress.getByName(host);
        } catch (UnknownHostException e) { e.printStackTrace(); return; }

        // Created unbound so reuse-address can be set before bind.
        try (final DatagramSocket clientSocket = new DatagramSocket(null))
        {
            int dgrmIdx = 0;              // current datagram index
            socket = clientSocket;

            // Socket configuration...  not sure if all this is required
            clientSocket.setReuseAddress(true);
            clientSocket.setBroadcast(true);            // allow broadcast for UDP (not sure if necessary)
            clientSocket.setReceiveBufferSize(MAX_DATAGRAM_SIZE);
            Log.i(TAG,"Socket buffer size is " + clientSocket.getReceiveBufferSize());
            // Binds on all local interfaces. host does not restrict what is received.
            clientSocket.bind(new InetSocketAddress(port));

            Log.i(TAG, "Clientsocket opened at " + port + " and ipAddress=" + localIpAddress.getHostAddress());
            listener.onUDPConnectionChange(UDPConnectionState.UP);            // waiting for UDP data
            long lastFPSTimeMSec = System.currentTimeMillis();                // Last FPS time
            long lastTTSMSec = lastFPSTimeMSec;                               // Last processed time
            // Example: at 10 Hz cycleMSec is 100, so rates are reported every 200 forwarded
            // datagrams.
            int cntFPS = (int) (20000L / cycleMSec);    // Update count for FPS (about every 20 s)
            int cntDatagram = 0;            // Received datagram count
            int cntData = 0;                // Received data count

            while (running)  {
                // block waiting for datagram
                clientSocket.receive(datagramPackets[dgrmIdx]);
                final long ttsMSec = System.currentTimeMillis();
                cntDatagram += 1;

                // check if we need to issue an HPD update...
                if ((ttsMSec - lastTTSMSec) >= cycleMSec) {
                    listener.onUDPData(datagramPackets[dgrmIdx].getData(), datagramPackets[dgrmIdx].getLength());

                    lastTTSMSec = ttsMSec;
                    cntData += 1;
                    if (cntData >= cntFPS) {
                        double elapsedSec = (double) (ttsMSec - lastFPSTimeMSec) / 1000.0f;
                        double dataFPS = (double) cntData / elapsedSec;
                        double datagramFPS = (double) cntDatagram / elapsedSec;
                        listener.onUDPFPS(dataFPS, datagramFPS);
                        cntData = cntDatagram = 0;      // reset for the next timing event
                        lastFPSTimeMSec = ttsMSec;
                    }
                }

                // update datagram ring Index
                dgrmIdx += 1;
                if (dgrmIdx >= MAX_DATAGRAMS) dgrmIdx = 0;
            }  // running check

        } catch (Exception e) { e.printStackTrace(); }
        // Any exception ends the loop. The socket is closed before DOWN is reported.
        Log.i(TAG, "Clientsocket closed... stopped");
        listener.onUDPConnectionChange(UDPConnectionState.DOWN);   // indicate connection closed
    }

}
