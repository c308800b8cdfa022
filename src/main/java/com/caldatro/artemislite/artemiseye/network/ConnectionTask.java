/*
 * Connects to a TCP server in the background, retrying every six seconds until a socket opens or
 * stop() is called, then hands that socket to a TcpClientThread that reads its lines. Progress is
 * published as sticky EventBus status events: LOOKING_FOR_SERVER when the search starts, then
 * CONNECTED_OFFLINE once connected. send() queues writes on a one-thread executor, so outgoing
 * messages go out one at a time in call order. The volatile mWaitForServer flag, cleared only by
 * stop(), is checked in the retry loop, after a connect succeeds and again on the main thread
 * before the reader starts.
 */
package com.caldatro.artemislite.artemiseye.network;

import android.os.AsyncTask;
import android.util.Log;

import com.caldatro.artemislite.artemiseye.network.events.ArtemisEyeConnectionStatusEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConnectionTask extends AsyncTask<String, Void, Socket> {
    private static final String TAG = ConnectionTask.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    private final TcpClientThread mTcpClientThread = new TcpClientThread();
    private final InetAddress mServerAddress;
    private final int mPort;
    /**
     * At most one worker with an unbounded queue, so queued sends never overlap and keep
     * submission order; an idle worker ends after 60 seconds.
     */
    private final ExecutorService mSendExecutor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private volatile Socket mSocket = null;
    private volatile boolean mWaitForServer = true;

    public ConnectionTask(InetAddress serverAddress, int port) {
        mServerAddress = serverAddress;
        mPort = port;
    }

    /**
     * Null or empty messages are dropped at once; otherwise the socket state is checked only when
     * the queued job runs, so a message sent before connecting or after closing is silently
     * discarded.
     */
    public void send(final byte[] msg) {
        if (msg == null || msg.length == 0) {
            Log.v(TAG, "send() msg = null");
            return;
        }

        mSendExecutor.execute(() -> {
            if (mSocket == null) return;
            if (mSocket.isClosed()) return;
            if (!mSocket.isConnected()) return;

            try {
                OutputStream oStream = mSocket.getOutputStream();
                oStream.write(msg);
                oStream.flush();
            } catch (IOException e) {
                Log.v(TAG, "send() IOException: " + e);
            }
        });
    }

    @Override
    protected Socket doInBackground(String... params) {
        Socket socket;
        Log.v(TAG, "ArtemisEye LOOKING_FOR_SERVER");
        EventBus.getDefault().postSticky(new ArtemisEyeConnectionStatusEvent(ArtemisEyeConnectionStatusEvent.ConnectionStatus.LOOKING_FOR_SERVER));
        for (; ; ) {
            // stop() takes effect here at the next pass, which can be up to one connect attempt
            // plus a six-second sleep later.
            if (!mWaitForServer) return null;
            try {
                Log.v(TAG, "Try connecting to ArtemisEye server (serveraddress=" + mServerAddress.toString() + ",port=" + mPort);
                socket = new Socket(mServerAddress, mPort); // block un-interruptible
                break;
            } catch (IOException e) {
                try {
                    Log.v(TAG, "IOException, wait...");
                    // An interrupt only cuts this wait short; the loop then retries immediately.
                    Thread.sleep(6000);
                } catch (InterruptedException e2) {
                    Log.v(TAG, "InterruptedException...");
                }
            }
        }
        // The socket is published before the flag is rechecked, so a stop() racing with the
        // connect either sees mSocket and closes it, or this check closes it.
        mSocket = socket;
        if (!mWaitForServer) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.v(TAG, "doInBackground() IOException: " + e);
            }
            return null;
        }
        return mSocket;
    }

    @Override
    protected void onPostExecute(final Socket socket) {
        super.onPostExecute(socket);
        // Checked again on the main thread because stop() may run after doInBackground has
        // returned a socket.
        if (socket != null && mWaitForServer) {
            Log.v(TAG, "ArtemisEye CONNECTED ->" + socket.getLocalAddress() + ":" + socket.getPort());
            EventBus.getDefault().postSticky(new ArtemisEyeConnectionStatusEvent(ArtemisEyeConnectionStatusEvent.ConnectionStatus.CONNECTED_OFFLINE));
            mTcpClientThread.setSocket(socket);
            // A Thread can be started only once, so each ConnectionTask starts at most one reader.
            mTcpClientThread.start();
        }
    }

    /**
     * Also works while still searching: the cleared flag ends the retry loop, and killing a reader
     * that was never started only clears its flag.
     */
    public void stop() {
        mWaitForServer = false;
        // Close an established connection too, so its reader thread ends and a restarted client
        // does not read the server twice.
        mTcpClientThread.kill();
        try {
            if (mSocket != null) mSocket.close();
        } catch (IOException e) {
            Log.v(TAG, "stop() IOException: " + e);
        }
    }
}
