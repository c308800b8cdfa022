/*
 * Reads newline-terminated text from one connected socket and posts each line as a
 * NetworkJSONMessageEvent, then posts DISCONNECTED when the stream ends or a read fails.
 * setSocket() must be called before start(); otherwise run() fails on its null check.
 */
package com.caldatro.artemislite.ryngdyng.network;

import android.util.Log;

import com.caldatro.artemislite.ryngdyng.network.events.NetworkConnectionStatusEvent;
import com.caldatro.artemislite.ryngdyng.network.events.NetworkJSONMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Objects;

public class TcpClientThread extends Thread {
    private static final String TAG = "RyngDyng";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Checked before each read; once cleared, the loop stops after the line it is currently
     * handling.
     */
    private boolean keepRunning = true;
    private Socket socket = null;

    // Public methods
    public void kill() {
        Log.v(TAG, "kill()");
        keepRunning = false;
        // Wakes the thread only from interruptible waits; a blocked socket read ends when the
        // socket is closed.
        this.interrupt();
    }

    // Inherited methods
    @Override
    public void run() {
        Log.v(TAG, "run()");

        Objects.requireNonNull(socket);

        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(socket.getInputStream()));
            String line;

            Log.v(TAG, "run()");

            // readLine() returns null when the server closes the connection, which ends the loop
            // and posts DISCONNECTED like an IOException does.
            while (keepRunning && (line = reader.readLine()) != null) {
                EventBus.getDefault().post(new NetworkJSONMessageEvent(line));
            }
            // The finally block closes the socket again, which has no further effect on a socket
            // that is already closed.
            socket.close();
            EventBus.getDefault().post(new NetworkConnectionStatusEvent(NetworkConnectionStatusEvent.
                    NetworkConnectionStatus.DISCONNECTED));
        } catch (IOException e) {
            Log.v(TAG, "Exception in connectiontask -> " + e);
            EventBus.getDefault().post(new NetworkConnectionStatusEvent(NetworkConnectionStatusEvent.
                    NetworkConnectionStatus.DISCONNECTED));
        } finally {
            // Reached on both exit paths, so the socket is also closed after an IOException.
            try {
                if (socket != null) socket.close();
            } catch (Exception e) {
                Log.v(TAG, "Exception in connectiontask -> " + e);
            }
        }
    }

    // Package methods
    void setSocket(Socket socket) {
        Log.v(TAG, "setSocket()");
        this.socket = socket;
        // Re-arms the loop in case kill() was called earlier.
        keepRunning = true;
    }
}
