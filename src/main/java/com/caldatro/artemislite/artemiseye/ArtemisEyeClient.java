/*
 * Links the scoring screen to a network scoring server between onStart and onStop. onStart
 * registers on EventBus, reads the server address and port from preferences, posts sticky
 * connection-status events and starts a ConnectionTask, then observes the current end so that each
 * new end's settings are sent. Outgoing messages are newline-terminated key=value lines built from
 * end, shot and next-end-button events. Incoming lines arrive as NetworkMessageEvent and become
 * plot events or connection-status events. mDetectCache holds the last Detection value sent, so
 * repeated events send nothing new.
 */
package com.caldatro.artemislite.artemiseye;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.artemiseye.network.ConnectionTask;
import com.caldatro.artemislite.artemiseye.network.events.ArtemisEyeConnectionStatusEvent;
import com.caldatro.artemislite.artemiseye.network.events.ArtemisEyePlotEvent;
import com.caldatro.artemislite.artemiseye.network.events.NetworkMessageEvent;
import com.caldatro.artemislite.database.Shot;
import com.caldatro.artemislite.matchinput.events.MatchFinishedEvent;
import com.caldatro.artemislite.matchinput.events.NextEndButtonEvent;
import com.caldatro.artemislite.matchinput.events.ShotStoredinDatabaseEvent;
import com.caldatro.artemislite.prefs.subs.ArtemisEyeSettingsFragment;
import com.caldatro.artemislite.scorecard.End;
import com.caldatro.artemislite.scorecard.ScorecardViewModel;
import com.caldatro.artemislite.target.Target;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Objects;

public class ArtemisEyeClient implements DefaultLifecycleObserver {

    private static final String TAG = ArtemisEyeClient.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    private final Context context;
    private final ScorecardViewModel scorecardViewModel;
    /**
     * Null until onStart resolves a valid address; sendToServer drops every message while it is
     * null or cancelled.
     */
    private ConnectionTask connnectionTask;
    /**
     * Last Detection value sent: 0 or 1, or -1 when it is unknown. A value of -1 forces the next
     * detection event to send.
     */
    private int mDetectCache = -1;

    /**
     * LiveData hands over an Object, so the value is cast to End; onNewEnd tolerates a null end.
     */
    private final Observer<Object> endObserver = currentEnd -> {
        // Send the new end's settings to the server
        onNewEnd((End) currentEnd);
    };



    /**
     * Constructor.
     *
     * @param context           Context
     * @param scorecardViewModel View-model, to observe live data.
     */
    public ArtemisEyeClient(Context context, ScorecardViewModel scorecardViewModel) {
        this.context = Objects.requireNonNull(context);
        this.scorecardViewModel = Objects.requireNonNull(scorecardViewModel);
    }


    /**
     * Expects one key=value line, ignores whitespace around '=' and ',', and matches keys without
     * regard to case. Example: " Position = 1.5, -2 " is trimmed and split into "Position" and
     * "1.5, -2", then into 1.5 and -2, which posts a plot event at (1.5, -2). Malformed lines are
     * dropped without any event.
     */
    private void handleNetworkMessage(String inputmsg) {

        String[] parts = inputmsg.trim().split("\\s*=\\s*");
        // A second '=' also fails here, because "a=b=c" splits into three parts.
        if (parts.length != 2) {
            // Error --> pkt is no valid key/value pair
            return;
        }

        if (parts[0].equalsIgnoreCase("Position")) {
            String[] pos = parts[1].trim().split("\\s*,\\s*");
            if (pos.length != 2) {
                // Error --> pkt is no valid position
                return;
            }
            float x, y;
            try {
                x = Float.parseFloat(pos[0]);
                y = Float.parseFloat(pos[1]);
            } catch (NumberFormatException nfe) {
                // Error --> Cannot decode position
                return;
            }
            EventBus.getDefault().post(new ArtemisEyePlotEvent(x, y));

        } else if (parts[0].equalsIgnoreCase("State")) {
            int state;
            try {
                state = Integer.parseInt(parts[1]);
            } catch (NumberFormatException nfe) {
                // Error --> Cannot decode state
                return;
            }
            // For example, State=0 gives CONNECTED_OFFLINE and State=2 gives CONNECTED_RUNNING.
            // Sticky posting lets a status view that registers later still receive the latest
            // status.
            if (state == 0) {
                EventBus.getDefault().postSticky(
                        new ArtemisEyeConnectionStatusEvent(ArtemisEyeConnectionStatusEvent.ConnectionStatus.CONNECTED_OFFLINE));
            } else { // any non-zero state
                EventBus.getDefault().postSticky(
                        new ArtemisEyeConnectionStatusEvent(ArtemisEyeConnectionStatusEvent.ConnectionStatus.CONNECTED_RUNNING));
            }

        } else {
            // WARNING --> Parts[0] is an unknown keyword
            return;
        }

    }

    /**
     * Silently drops empty text and any message sent before a connection task exists or after it
     * is cancelled, so callers need not check the connection.
     */
    private void sendToServer(String text) {

        Log.v(TAG, "sendToServer(" + text + ")");

        if (text == null || text.length() == 0) {
            return;
        }

        if (connnectionTask == null) {
            return;
        }

        if (connnectionTask.isCancelled()) {
            return;
        }

        // Append a newline to the text, if it doesn't end with one
        if(!text.endsWith("\n")) {
            // Callers already end their lines with a newline, so this only affects text without
            // one; the server sees one message per line.
            text += "\n";
        }

        // getBytes uses the platform default charset; every message built here holds ASCII keys
        // and US-formatted numbers.
        connnectionTask.send(text.getBytes());
    }

    /**
     * Tears down without removing the end observer; LiveData removes observers bound to a
     * destroyed owner on its own.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().unregister(this); // Unregister EventBus
        if (connnectionTask != null) {
            connnectionTask.stop();
        }
        // Post DISCONNECTED to network status view
        EventBus.getDefault().postSticky(new ArtemisEyeConnectionStatusEvent(ArtemisEyeConnectionStatusEvent.ConnectionStatus.DISCONNECTED));
    }

    @Subscribe
    public void onMatchFinishedEvent(MatchFinishedEvent event) {
        // resync, and update cache
        if (mDetectCache != 0) {
            // Detection=0 goes out only when the cache is not already 0, so a finished match that
            // follows a shown next-end button sends nothing more.
            sendToServer("Detection=0\n");
        }
        mDetectCache = 0;
    }


    /**
     * Sends four lines per end, such as End=3 and Diameter=5.000000. Locale.US keeps '.' as the
     * decimal separator and %f prints six decimals. The diameter comes from the scorecard's arrow
     * diameter at get(3) and the distance from get(0).
     */
    public void onNewEnd(End end) {

        if (end == null) {
            return;
        }

        Target target = end.getTarget();
        double diameter = end.getScorecard().getArrowDiameter().get(3);

        // Send the end's settings to the server, if connected
        sendToServer(String.format(Locale.US, "End=%d\n", end.getSerieNumber()));
        sendToServer(String.format(Locale.US, "Diameter=%f\n", diameter));
        sendToServer(String.format(Locale.US, "Distance=%f\n", target.getDistance().get(0)));
        sendToServer(String.format(Locale.US, "Face=%d\n",  target.getFace().getFaceType().index()));
    }

    @Subscribe
    public void onNextEndButtonEvent(NextEndButtonEvent event) {
        // A shown next-end button turns detection off and a hidden one turns it on. Example: with
        // the cache at -1, a hidden button sends Detection=1 and sets the cache to 1, and a second
        // hidden event sends nothing.
        if (event.isShown()) {
            // resync, and update cache
            if (mDetectCache != 0) {
                sendToServer("Detection=0\n");
            }
            mDetectCache = 0;
        } else {
            // resync, and update cache
            if (mDetectCache != 1) {
                sendToServer("Detection=1\n");
            }
            mDetectCache = 1;
        }
    }

    @Subscribe
    public void onShotStoredinDatabaseEvent(ShotStoredinDatabaseEvent event) {

        // Reports each stored shot as a line such as Shot=0.250000,-1.000000, using US number
        // formatting.
        Shot shot = event.getShot();

        // Send the shot position to the server, if connected
        sendToServer(String.format(Locale.US, "Shot=%f,%f\n", shot.getPos().x, shot.getPos().y));
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner)
    {

        // Registered before the settings check, so events still arrive when the connection is off;
        // sendToServer then drops the outgoing ones while no task exists.
        EventBus.getDefault().register(this); // Register EventBus

        // Get IP address and port
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int port = ArtemisEyeSettingsFragment.getServerPort(sp);
        String server = ArtemisEyeSettingsFragment.getServerIP(sp);

        // A port of zero or less, or a server string shorter than seven characters, counts as not
        // configured and ends in status OFF without starting a task.
        if (port <= 0 || server == null || server.length() < 7) {
            Log.v(TAG, "start() -> ArtemisEye connectionsttaus OFF");
            // Post OFF to network status view
            EventBus.getDefault().postSticky(
                    new ArtemisEyeConnectionStatusEvent(ArtemisEyeConnectionStatusEvent.ConnectionStatus.OFF));
            return;
        }


        InetAddress serverAddr;
        try {
            // getByName accepts host names as well as literal addresses; a failure posts ERROR and
            // no task starts.
            serverAddr = InetAddress.getByName(server);
        } catch (UnknownHostException e) {
            Log.v(TAG, "start() -> ArtemisEye connectionstatus ERROR");
            // Post ERROR to network status view
            EventBus.getDefault().postSticky(
                    new ArtemisEyeConnectionStatusEvent(ArtemisEyeConnectionStatusEvent.ConnectionStatus.ERROR));
            return;
        }

        EventBus.getDefault().postSticky(
                new ArtemisEyeConnectionStatusEvent(ArtemisEyeConnectionStatusEvent.ConnectionStatus.LOOKING_FOR_SERVER));

        // Reset before the new task starts, so the first detection event on this connection always
        // sends.
        mDetectCache = -1;
        connnectionTask = new ConnectionTask(serverAddr, port);
        connnectionTask.execute();

        // Observing last lets LiveData deliver the current end, if one is set, once the owner is
        // active, so that end's settings follow the connection start.
        scorecardViewModel.getCurrentEndData().observe(owner, endObserver);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // Same teardown as onDestroy: unregister, stop the task and post DISCONNECTED; also removes
        // the end observer.
        scorecardViewModel.getCurrentEndData().removeObserver(endObserver);
        EventBus.getDefault().unregister(this); // Unregister EventBus
        if (connnectionTask != null) {
            connnectionTask.stop();
        }
        // Post DISCONNECTED to network status view
        EventBus.getDefault().postSticky(new ArtemisEyeConnectionStatusEvent(ArtemisEyeConnectionStatusEvent.ConnectionStatus.DISCONNECTED));
    }


    @Subscribe
    public void onReceivedNetworkMessageEvent(NetworkMessageEvent e) {
        // Runs on the posting thread, which is EventBus's default when @Subscribe sets no
        // threadMode.
        handleNetworkMessage(e.getNetworkMessage());
    }

}
