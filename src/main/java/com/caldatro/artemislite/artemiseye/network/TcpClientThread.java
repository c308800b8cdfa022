/*
 * Reads newline-terminated text from the socket given to setSocket() and posts each line as a
 * NetworkMessageEvent, on this thread. setSocket() must be called before start(). The loop ends at
 * end of stream, on any exception (kill() closing the socket causes one), or when kill() clears
 * the flag. Afterwards the socket is closed and a sticky DISCONNECTED status is posted.
 */
package com.caldatro.artemislite.artemiseye.network;

import android.util.Log;

import com.caldatro.artemislite.artemiseye.network.events.ArtemisEyeConnectionStatusEvent;
import com.caldatro.artemislite.artemiseye.network.events.NetworkMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class TcpClientThread extends Thread {
    private static final String TAG = TcpClientThread.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    private Socket mSocket = null;
    /**
     * Checked only between lines, so on its own it cannot end a readLine() that is already
     * waiting.
     */
    private volatile boolean mKeepRunning = true;

    public void kill() {
        mKeepRunning = false;
        // Interrupting does not unblock a socket read; closing the socket below does.
        this.interrupt();
        Socket socket = mSocket;
        if (socket != null) {
            try {
                socket.close();   // unblocks a pending readLine()
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void run() {
        try {
            // Decoded with the platform default charset, since no charset is given.
            BufferedReader mIn = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
            Log.v(TAG, "run()");
            while (mKeepRunning) {
                String message = mIn.readLine();   //  wait
                if (message == null) {
                    // end of stream: the server closed the connection
                    break;
                }
                EventBus.getDefault().post(new NetworkMessageEvent(message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mSocket.close();
                // Posted only if close() did not throw, because both calls share this try.
                EventBus.getDefault().postSticky(new ArtemisEyeConnectionStatusEvent(ArtemisEyeConnectionStatusEvent.ConnectionStatus.DISCONNECTED));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    void setSocket(Socket socket) {
        Log.v(TAG, "setSocket()");
        mSocket = socket;
    }
}
