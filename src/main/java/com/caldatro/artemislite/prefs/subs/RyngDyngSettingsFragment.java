/*
 * Builds the RyngDyng connection screen, with a scan button, a list of found hosts, a hostname
 * field and a connect button, and offers static getters for the use flag and the stored hostname.
 * Scanning runs off the main thread: onScan takes the first non-loopback IPv4 address, and scan
 * probes the 254 host addresses that share its first three parts in parallel, then posts the
 * reachable ones back to fill the host list. Picking a host copies its address into the hostname
 * field. The connect button starts or stops the RyngDyngController singleton according to the
 * repository's connection state, and RyngDyngViewModel is observed to keep its label in step.
 */
package com.caldatro.artemislite.prefs.subs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.HandlerCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.PrefHelper;
import com.caldatro.artemislite.ryngdyng.RyngDyngController;
import com.caldatro.artemislite.ryngdyng.RyngDyngDataRepository;
import com.caldatro.artemislite.ryngdyng.RyngDyngViewModel;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Preferences for the RyngDyng experimental feature.
 */
public class RyngDyngSettingsFragment extends PreferenceFragmentCompat {

    private static final String TAG = RyngDyngSettingsFragment.class.getSimpleName();
    @SuppressWarnings("unused")
    private static final boolean LOCAL_LOGV = false;

    public static final String
            P_PREFIX      = "ryngdyng_";

    private static final String
            P_USE = P_PREFIX + "use",
            //
            // Linked to RyngDyng Connection setup
            P_SCAN = P_PREFIX + "scan",
            P_SELECT = P_PREFIX + "select",
            P_HOSTNAME = P_PREFIX + "hostname",
            P_CONNECT = P_PREFIX + "connect"
            ;

    /**
     * Looked up in onCreatePreferences and used later from main-thread callbacks, including the
     * ones scan posts.
     */
    private ListPreference select_lp;
    private EditTextPreference hostname_et;
    private Preference connect_bt;

    /**
     * Shared between onScan, which shows it, and the main-thread callbacks that dismiss it; each
     * new scan replaces the reference.
     */
    private Dialog progressDialog;

    ///////////////////////////////////////////////////////////////////////////

    public static boolean withRyngDyng(SharedPreferences sharedPrefs) {
        return PrefHelper.get(sharedPrefs, P_USE, false);
    }

    @NonNull
    public static String getHostname(SharedPreferences sharedPrefs) {
        // Passes "" as the default when no hostname is stored.
        return PrefHelper.get(sharedPrefs, P_HOSTNAME, "");

    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_ryngdyng);

        PreferenceManager.setDefaultValues(requireContext(),R.xml.settings_ryngdyng,false);

        Preference net_scan_bt = Objects.requireNonNull(findPreference(P_SCAN));
        select_lp = Objects.requireNonNull(findPreference(P_SELECT));
        hostname_et = Objects.requireNonNull(findPreference(P_HOSTNAME));
        connect_bt = Objects.requireNonNull(findPreference(P_CONNECT));

        RyngDyngDataRepository rdRepository = RyngDyngController.getInstance().getRepository();
        // Scoped to this fragment, whereas the repository comes from the controller singleton.
        RyngDyngViewModel ryngDyngViewModel = new ViewModelProvider(this).get(RyngDyngViewModel.class);

        // Labels the button from the repository's current state at once; later changes arrive
        // through the observer registered next.
        onRyngDyngConnectionStateChange(rdRepository.getConnectionState());
        // The LiveData value is cast to ConnectionState before it is handed on.
        ryngDyngViewModel.getConnectionStateData().observe(this, given -> onRyngDyngConnectionStateChange((RyngDyngDataRepository.ConnectionState)given));

        net_scan_bt.setOnPreferenceClickListener(preference -> {
            onScan();
            return true;
        });

        connect_bt.setOnPreferenceClickListener(preference-> {
            onConnect();
            return true;
        });

        // Entry values are the IP addresses filled in by scan, so choosing a host puts its address
        // into the hostname field. Returning true lets the selection itself be saved as well.
        select_lp.setOnPreferenceChangeListener((preference, newValue) -> {
            String hostname = newValue.toString();
            hostname_et.setText(hostname);
            return(true);
        });

    }

    /**
     * Only the three listed states relabel the button; any other value leaves it unchanged.
     */
    public void onRyngDyngConnectionStateChange(RyngDyngDataRepository.ConnectionState connectionState) {
        Objects.requireNonNull(connect_bt);

        switch(connectionState) {
            case DISCONNECTED:
                connect_bt.setTitle("Click to connect");
                connect_bt.setSummary("DISCONNECTED");
                break;

            case CONNECTING:
                connect_bt.setTitle("Click to abort");
                connect_bt.setSummary("CONNECTING...");
                break;

            case CONNECTED:
                connect_bt.setSummary("CONNECTED");
                connect_bt.setTitle("Click to disconnect");
                break;

        }
    }

    /**
     * Refuses a null or empty hostname with a toast. Otherwise DISCONNECTED starts the controller
     * with the hostname, and CONNECTING and CONNECTED both stop it, which carries out the abort
     * and disconnect labels.
     */
    private void onConnect() {
        Objects.requireNonNull(hostname_et);
        RyngDyngController ryngDyng = RyngDyngController.getInstance();
        RyngDyngDataRepository ryngDyngData = ryngDyng.getRepository();
        Context context = requireContext();
        String hostname = hostname_et.getText();
        if (hostname == null || hostname.length()==0) {
            Toast.makeText(context,"Need a hostname",Toast.LENGTH_LONG).show();
            return;
        }

        switch(ryngDyngData.getConnectionState()) {
            case DISCONNECTED: ryngDyng.start(hostname); break;
            case CONNECTING: ryngDyng.stop(); break;
            case CONNECTED: ryngDyng.stop(); break;
            default:
                break;
        }
    }

    /**
     * Button event to discover RyngDyng controller.
     */
    private void onScan() {
        // A one-shot executor: calling shutdown right after submit lets the queued task finish and
        // then frees the thread, so onScan returns at once and only the background thread waits on
        // scan.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());
        Context context = requireContext();

        // This indeterminate dialog is dismissed by a callback posted to the main thread: the one
        // scan posts, or the one for a missing local IP.
        progressDialog = ProgressDialog.show(requireContext(), "Scanning network", "Please wait...", true);

        executor.submit(() -> {
            Log.v (TAG,"STARTING MAIN SCANNNING-THREAD");

            String localIP = getLocalIpAddress();
            int ndx = localIP == null ? -1 : localIP.lastIndexOf(".");

            if (ndx<6) {
                Log.e(TAG, "localIP was " + localIP + "?");
                mainHandler.post(() -> {
                    Toast.makeText(context, "Local IP is " + localIP + "?", Toast.LENGTH_LONG).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                });
                return;
            }
            scan(localIP.substring(0,ndx), mainHandler);
        });
        executor.shutdown();

    }

    /**
     * Probes base.1 through base.254 on 20 threads, each with a 500 ms reachability timeout, and
     * waits up to one minute for them to finish. It then posts the reachable hosts to the
     * selection list on the main thread. If every probe used its full timeout, the 254 probes
     * would run in 13 rounds of 20, about 6.5 s.
     */
    private void scan(final String base, final Handler mainHandler) {
        Objects.requireNonNull(base);
        Objects.requireNonNull(mainHandler);
        Log.v(TAG, "scan(" + base + ")");

        ExecutorService executor = Executors.newFixedThreadPool(20);
        // Filled concurrently by the scanning threads
        List<InetAddress> devices = Collections.synchronizedList(new ArrayList<>());

        int timeout = 500;
        for (int i=1; i<=254; i++) {
            String host = base + "." + i;
            executor.submit(() -> {
                Log.v(TAG, "Executing thread scan(" + host + ")");
                try {
                    InetAddress official = InetAddress.getByName(host);
                    if(official.isReachable(timeout)) {
                        Log.i(TAG, "IP " + host + " is reachable with hostname " + official.getHostName());
                        devices.add(official);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "IOException");
                }
            });
        }
        executor.shutdown();
        // Wait a maximum of 1 minutes for scanning to finish running.
        try {
            // After one minute the wait ends without an error, and whatever hosts have answered by
            // then are posted.
            executor.awaitTermination(1, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            Log.e(TAG, "Interrupt");
        }

        // names and ipadrs are index-aligned: entry i shows a hostname and stores its address.
        // When nothing answered, both arrays are empty.
        // Snapshot taken under the list lock, since probes may still be adding after a timeout.
        final List<InetAddress> found = new ArrayList<>(devices);
        final CharSequence[] names=new CharSequence[found.size()];
        final CharSequence[] ipadrs=new CharSequence[found.size()];
        int i = 0;
        for (InetAddress device : found) {
            names[i]=device.getHostName();
            ipadrs[i]=device.getHostAddress();
            i++;
        }

        // The list and the dialog are changed only here, on the main thread; enabling select_lp
        // lets the user open the newly filled list.
        mainHandler.post(() -> {
            Objects.requireNonNull(select_lp);
            select_lp.setEntries(names);
            select_lp.setEntryValues(ipadrs);
            select_lp.setTitle("Click to select RyngDyng");
            select_lp.setSummary(null);
            select_lp.setEnabled(true);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        });
    }

    @Nullable
    private String getLocalIpAddress() {

        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address){
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

}
