/*
 * Keeps trying to open a TCP connection to the configured address and port on a background thread,
 * waiting 6 s after each failed attempt, and reports progress as NetworkConnectionStatusEvent
 * posts on the default EventBus. setServerIP() and setPort() must be called before execute(),
 * because doInBackground() reads both fields. On success onPostExecute() hands the socket to a
 * TcpClientThread, which reads incoming lines, while send() writes outgoing bytes through a
 * one-thread executor. stop() ends both the retry loop and an open connection.
 */
package com.caldatro.artemislite.ryngdyng.network;

import android.os.AsyncTask;
import android.util.Log;

import com.caldatro.artemislite.ryngdyng.network.events.NetworkConnectionStatusEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConnectionTask extends AsyncTask<String, Void, Socket> {
	private static final String TAG = "RyngDyng";
	private static final boolean LOCAL_LOGV = false;

	/**
	 * A Java Thread can be started only once, so each instance of this task can hand over one
	 * connection.
	 */
	private final TcpClientThread tcpClientThread = new TcpClientThread();
	private InetAddress inetAddress = null;
	private int port = 0;
	/**
	 * Written on the doInBackground() thread and read by the send executor and by stop() on other
	 * threads; volatile makes each new value visible to them.
	 */
	private volatile Socket socket = null;
	/**
	 * Cleared by stop() from another thread and read by the retry loop, hence volatile.
	 */
	private volatile boolean waitForServer = true;
	/**
	 * At most one worker thread and an unbounded queue, so queued writes run one at a time in
	 * submission order; the idle worker ends after 60 s.
	 */
	private final ExecutorService sendExecutor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

	public void send(final byte[] msg) {
		if ((msg == null) || (msg.length == 0)) {
			Log.v(TAG, "send() msg = null");
			return;
		}
		// Messages are written in order on a single background thread, so send() returns at once
		// and network writes stay off the Android main thread. Messages sent before connecting or
		// after the socket closes are dropped silently.
		sendExecutor.execute(() -> {
			if (socket == null) {
				return;
			}
			if (socket.isClosed()) {
				return;
			}
			if (!socket.isConnected()) {
				return;
			}

			try {
				OutputStream outputStream = socket.getOutputStream();
				outputStream.write(msg);
				outputStream.flush();
			} catch (IOException e) {
				Log.v(TAG, "send() IOException: " + e);
			}
		});
	}

	public void setPort(int port) {
		Log.v(TAG, "setPort(" + port + ")");
		// A zero or negative port is refused with an ERROR event, and the previous port is kept.
		if (port <= 0) {
			EventBus.getDefault().post(new NetworkConnectionStatusEvent(NetworkConnectionStatusEvent.
					NetworkConnectionStatus.ERROR));
			return;
		}
		this.port = port;
	}

	public void setServerIP(String serverIP) {
		Log.v(TAG, "setServerIP(" + serverIP + ")");
		try {
			// This may perform a DNS lookup. If the lookup fails, inetAddress keeps its previous
			// value.
			inetAddress = InetAddress.getByName(serverIP);
		} catch (UnknownHostException e) {
			EventBus.getDefault().post(new NetworkConnectionStatusEvent(NetworkConnectionStatusEvent.
					NetworkConnectionStatus.ERROR));
		}
	}

	public void stop() {
		Log.v(TAG, "stop()");
		// This ends the retry loop, after the current attempt or 6 s wait, and closes an
		// established connection, which ends its reader thread.
		waitForServer = false;
		// Interrupting the reader alone does not end a blocking socket read; closing the socket
		// below is what unblocks it.
		tcpClientThread.kill();
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
			Log.v(TAG, "stop() IOException: " + e);
		}
		EventBus.getDefault().post(new NetworkConnectionStatusEvent(NetworkConnectionStatusEvent.
				NetworkConnectionStatus.DISCONNECTED));
	}

	// Inherited methods
	@Override
	protected Socket doInBackground(String... strings) {
		Log.v(TAG, "RyngDyngConnectionStatusEvent LOOKING_FOR_SERVER");
		EventBus.getDefault().post(new NetworkConnectionStatusEvent(NetworkConnectionStatusEvent.
				NetworkConnectionStatus.LOOKING_FOR_SERVER));
		while (waitForServer == true) {
			try {
				Log.v(TAG, "RyngDyngConnectionStatusEvent try...");
				socket = new Socket(inetAddress, port);
				// stop() during the attempt finds no socket to close, so it is closed here.
				if (!waitForServer) {
					socket.close();
					return null;
				}
				return socket;
			} catch (IOException e) {
				// An interrupt ends the wait early, and the loop condition is then checked again.
				try {
					Log.v(TAG, "IOException, wait...");
					Thread.sleep(6 * 1000); // Sleep 6 seconds
				} catch (InterruptedException ee) {
					Log.v(TAG, "InterruptedException...");
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Socket socket) {
		super.onPostExecute(socket);
		// A null result means stop() ended the loop, so no CONNECTED event is posted.
		if (socket != null) {
			Log.v(TAG, "RyngDyngConnectionStatusEvent CONNECTED ->" + socket.getLocalAddress() + ":" +
					socket.getPort());

			EventBus.getDefault().post(new NetworkConnectionStatusEvent(NetworkConnectionStatusEvent.
					NetworkConnectionStatus.CONNECTED));
			tcpClientThread.setSocket(socket);
			// Runtime exceptions escaping the reader's run(), such as the null check on its
			// socket, still end with a DISCONNECTED post.
			tcpClientThread.setUncaughtExceptionHandler((t, e) -> {
				Log.v(TAG, "Exception in connectiontask -> " + e);
				EventBus.getDefault().post(new NetworkConnectionStatusEvent(NetworkConnectionStatusEvent.NetworkConnectionStatus.DISCONNECTED));
			});
			tcpClientThread.start();
		}
	}
}
