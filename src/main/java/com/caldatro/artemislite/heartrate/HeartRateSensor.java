package com.caldatro.artemislite.heartrate;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.data.Entry;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.HeartRate;
import com.caldatro.artemislite.graph.helper.EntryBucketCollection;
import com.caldatro.artemislite.heartrate.btle.BTLEDeviceService;
import com.caldatro.artemislite.heartrate.btle.RawHeartRate;
import com.caldatro.artemislite.heartrate.btle.events.BTLEDeviceServiceStateEvent;
import com.caldatro.artemislite.heartrate.btle.events.RawHeartRateEvent;
import com.caldatro.artemislite.heartrate.events.HeartRateEvent;
import com.caldatro.artemislite.heartrate.events.HeartRateSensorStateEvent;
import com.caldatro.artemislite.prefs.subs.HeartRateSettingsFragment;
import com.caldatro.artemislite.purchase.License;
import com.caldatro.artemislite.purchase.UpgradeHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;

/**
 * The HeartRateSensor will handle the Heart Rate sensor
 */
public class HeartRateSensor implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Length in seconds of one computed HeartRate; addMeasurement() multiplies it by 1000, so raw
     * timestamps are compared in milliseconds.
     */
    private static final String TAG = "HeartRateSensor";
    private static final boolean LOCAL_LOGV = false;
    private static final long HEARTRATE_TIME_WINDOW = 20; // 20 seconds
    private static final int RR_N_WINDOW = 100;

    private static final int MAX_RR_BUCKETS = 40;
    //                           30 seconds
    static final double RR_BUCKET_MAX_RR_MS = 30 * 1000.0 / 20;
    /**
     * 30 * 1000 / 110 ≈ 272.7 ms, which is 220 beats per minute.
     */
    static final double RR_BUCKET_MIN_RR_MS = 30 * 1000.0 / 110;

    /**
     * This class is a singleton.
     */
    private static HeartRateSensor sInstance = null;

    /**
     * Throws unless initInstance() has already run.
     */
    public static HeartRateSensor getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("HeartRateSensori.getInstance() with null instance");
        }
        return sInstance;
    }

    /**
     * May be called only once; a second call throws rather than replacing the instance.
     */
    public static void initInstance(Context context) {
        if (sInstance != null) {
            throw new RuntimeException("HeartRateSensor.initInstance() called for second time");
        }
        sInstance = new HeartRateSensor(context);
    }

    public enum State {
        NEED_LICENSE,       // unlicensed version
        NO_HARDWARE,        // phone without BLE capability
        OFF,                // Heart Rate sensor is off, not intendedt to be used.
        ON_NEED_PERMISSION, // ON but one or more bluetooth permissions have not been given
        ON_NEED_BT,         // ON but BT not turned on
        ON,                 // ON but not yet connected. Start scanning, connecting
        ON_CONNECTED,       // Talking to the heart rate sensor
    }

    /**
     * Raw heart rate values in the last HEARTRATE_TIME_WINDOW seconds
     */
    private final ArrayDeque<RawHeartRate> rawHeartRates = new ArrayDeque<>();
    private final EntryBucketCollection entryBucketCollection =
            new EntryBucketCollection(RR_BUCKET_MIN_RR_MS, RR_BUCKET_MAX_RR_MS, MAX_RR_BUCKETS, RR_N_WINDOW);

    /**
     * State of the heart rate sensor
     */
    private State state = State.OFF;

    /**
     * The final computed heart rate.
     */
    private HeartRate lastComputedHeartRate;

    /**
     * The user preferences for stored
     */
    private SharedPreferences sharedPreferences;

    /**
     * Get initialised at construction time.
     */
    private final Context appContext;
    /**
     * Handle to the database.
     * We use a member variable that can be initialised after construction
     * because at construction time we might not yet have the database information.
     */
    private DbHelper dbHelper;

    /**
     * Callback for ACTION_BT_STATE_CHANGE
     */
    BroadcastReceiver btleStatusReceiver;
    /*
     * Hardware handler to the Bluetooth adapter.
     */
    private BluetoothAdapter bluetoothAdapter = null;

    private final StressLevelComputer stressLevelComputer = new StressLevelComputer();

    private boolean rrDataAvailable = false;

    /**
     * The state starts as OFF, so this setState() posts a sticky NEED_LICENSE event. The sensor
     * stays in NEED_LICENSE until the license observer reports a license with heart rate sensors.
     */
    private HeartRateSensor(Context context) {
        if (sInstance != null) {
            throw new RuntimeException("Use getInstance() to get an instance");
        }
        this.appContext = context;
        this.setState(State.NEED_LICENSE);
        EventBus.getDefault().register(this);
        // Preferences, the Bluetooth receiver and check() are set up only from this observer. This
        // is why check() can rely on sharedPreferences being set.
        UpgradeHelper.getInstance().getLicenseData().observeForever((v) -> HeartRateSensor.this.onLicenseChange(v));
    }

    /**
     * Add a raw measurement; once HEARTRATE_TIME_WINDOW seconds are collected a new HeartRate is computed
     */
    private void addMeasurement(RawHeartRate rawHeartRate) {
        // The database handle is fetched lazily on the first sample, not in the constructor.
        if (this.dbHelper == null) {
            this.dbHelper = DbHelper.getInstance(this.appContext);
        }
        // The sample is added before the window test, so the sample that completes the window is
        // part of the statistics and is then cleared with it.
        this.rawHeartRates.add(rawHeartRate);
        RawHeartRate rawHeartRateFirst = this.rawHeartRates.peekFirst();
        long timeWindow = (rawHeartRateFirst != null ?
                (rawHeartRate.getTimeStamp() - rawHeartRateFirst.getTimeStamp()) : 0);
        // Example: first sample at 1000 ms, this one at 21000 ms gives 20000 >= 20 * 1000, so a
        // HeartRate is computed.
        if (timeWindow >= (HEARTRATE_TIME_WINDOW * 1000)) {
            HeartRate heartRate = new HeartRate();
            double meanRRInterval = this.calculateAverageRRInterval();
            double sdnn = this.calculateSDNN(meanRRInterval);
            heartRate.setSDNN(sdnn);
            heartRate.setRMSSD(this.calculateRMSSD());
            heartRate.setPNN50(this.calculatepNN50());
            heartRate.setAverageBPM(this.calculateAverageBPM());
            long id = heartRate.dbStore(this.dbHelper);
            // The record is read back by its new id, so the stress computer sees the fields as
            // stored. It is then stored again with the stress level added.
            this.lastComputedHeartRate = new HeartRate();
            this.lastComputedHeartRate.dbRetrieve(this.dbHelper, id);
            // The new record is added before the level is asked for, so it counts in the newest
            // time window.
            this.stressLevelComputer.add(this.lastComputedHeartRate);
            this.lastComputedHeartRate.setStressLevel(this.stressLevelComputer.getStressLevel());
            this.lastComputedHeartRate.dbStore(this.dbHelper);
            this.rawHeartRates.clear();
            EventBus.getDefault().post(new HeartRateEvent(this.lastComputedHeartRate));
        }
        // rrDataAvailable reflects only the latest sample. A sample without RR adds 0.0 to the
        // distribution.
        double rr = rawHeartRate.getRR();
        if (rr > 0.) {
            this.rrDataAvailable = true;
            this.entryBucketCollection.addValue(rr);
        } else {
            this.rrDataAvailable = false;
            this.entryBucketCollection.addValue(0.0);
        }
    }

    /**
     * Returns 0.0 for four or fewer samples.
     */
    private double calculateAverageBPM() {
        int size = this.rawHeartRates.size();
        if (size <= 3) {
            return 0.0;
        }
        double sum = 0.0;
        for (RawHeartRate rawHeartRate : this.rawHeartRates) {
            sum += rawHeartRate.getHR();
        }
        return sum / size;
    }

    /**
     * Returns 0.0 for four or fewer samples and -1.0 if any sample lacks RR; calculateSDNN()
     * passes the -1.0 on.
     */
    private double calculateAverageRRInterval() {
        int size = this.rawHeartRates.size();
        if (size <= 3) {
            return 0.0; // too few measurements to calculate mean/stddev for
        }
        double sum = 0.0;
        for (RawHeartRate rawHeartRate : this.rawHeartRates) {
            double rr = rawHeartRate.getRR();
            if (rr < 0.0) {
                return -1.0; // Not all RR available --> not possible to calculate SDNN
            }
            sum += rr;
        }
        return sum / size;
    }

    /**
     * Sample standard deviation (divides by n - 1). Example: RR 800, 810, 790, 800 with mean 800
     * gives squares 0 + 100 + 100 + 0 = 200, 200 / 3 ≈ 66.7, SDNN ≈ 8.2 ms.
     */
    private double calculateSDNN(double mean) {
        if (mean < 0.0) { // Not all RR available --> not possible to calculate SDNN
            return -1.0;
        }
        int size = this.rawHeartRates.size();
        if (size <= 3) {
            return 0.0; // too few measurements to calculate mean/stddev for
        }
        double sumOfSquares = 0.0;
        for (RawHeartRate rawHeartRate : this.rawHeartRates) {
            double rr = rawHeartRate.getRR();
            if (rr < 0.0) {
                return -1.0; // Not all RR available --> not possible to calculate SDNN
            }
            rr -= mean;
            sumOfSquares += rr * rr;
        }
        sumOfSquares /= (size - 1);
        return Math.sqrt(sumOfSquares);
    }

    /**
     * Percentage of successive RR differences strictly above 50 ms. Example: 800, 860, 850, 900
     * gives differences 60, 10, 50, so 1 of 3 = 33.3. With more than three samples iTotal is at
     * least 3, so the division never sees zero.
     */
    private double calculatepNN50() {
        int size = this.rawHeartRates.size();
        if (size <= 3) {
            return 0.0; // too few measurements to calculate pNN50
        }
        Iterator<RawHeartRate> it;
        it = this.rawHeartRates.iterator();
        double rr0 = it.next().getRR();
        int iTotal = 0;
        int iCount50 = 0;
        while (it.hasNext()) {
            if (rr0 < 0.0) {
                return -1.0; // Not all RR available --> not possible to calculate pNN50
            }
            double rr1 = it.next().getRR();
            double diff = Math.abs(rr0 - rr1);
            if (diff > 50.0) {
                ++iCount50;
            }
            ++iTotal;
            rr0 = rr1;
        }
        return 100. * iCount50 / iTotal;
    }

    /**
     * Unlike the other statistics, this returns -1.0 rather than 0.0 for four or fewer samples.
     * Example: 800, 810, 790, 800 gives differences 10, -20, 10, so (100 + 400 + 100) / 3 = 200
     * and sqrt ≈ 14.1 ms.
     */
    private double calculateRMSSD() {
        int size = this.rawHeartRates.size();
        if (size <= 3) {
            return -1.0; // too few measurements to calculate mean/stddev for
        }
        double sum = 0.0;
        int i = 0;
        Iterator<RawHeartRate> it;
        it = this.rawHeartRates.iterator();
        double rr0 = it.next().getRR();
        while (it.hasNext()) {
            if (rr0 < 0.0) {
                return -1.0; // Not all RR available --> not possible to calculate RMSSD
            }
            double rr1 = it.next().getRR();
            double rmssd = (rr1 - rr0);
            sum += rmssd * rmssd;
            rr0 = rr1;
            ++i;
        }
        return Math.sqrt(sum / i);
    }

    /**
     * Verify the preference, the permissions and the BT state and update the sensor state accordingly
     */
    private void check() {
        // Tested in this order: preference, permissions, Bluetooth enabled. When enabled, an
        // ON_CONNECTED state is replaced by ON here. The next raw sample sets ON_CONNECTED again.
        if (HeartRateSettingsFragment.withHeartRateSensor(this.sharedPreferences)) {
            if (!this.hasPermission()) {
                this.setState(State.ON_NEED_PERMISSION);
            } else if (!this.isBTOn()) {
                this.setState(State.ON_NEED_BT);
            } else {
                this.setState(State.ON);
            }
        } else {
            // The state is read before it is set to OFF, so the stop request goes out only when a
            // device was connected.
            if (this.state == State.ON_CONNECTED) {
                // was connected, need to tell the BTLEService it is no longer needed
                Intent stopIntent = new Intent(this.appContext, BTLEDeviceService.class);
                stopIntent.setAction("ACTION_STOP_HRSERVICE");
                this.appContext.startService(stopIntent);
            }
            this.setState(State.OFF);
        }
    }

    /**
     * Do we have permission to use the BT hardware
     */
    private boolean hasPermission() {
        for (String s : this.requiredPermissions()) {
            if (ContextCompat.checkSelfPermission(this.appContext, s) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The adapter is looked up once and cached. Without BLE this returns false, so check() reports
     * ON_NEED_BT.
     */
    private boolean isBTOn() {
        if (this.bluetoothAdapter == null) {
            if (!this.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                return false;
            }
            final BluetoothManager bluetoothManager =
                    (BluetoothManager) this.appContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
            this.bluetoothAdapter = bluetoothManager.getAdapter();
        }
        return (this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled());
    }

    /**
     * No event is posted for an unchanged state. Sticky posting lets later subscribers receive the
     * current state.
     */
    private void setState(final State newState) {
        if (newState == this.state) {
            return;
        }
        this.state = newState;
        EventBus.getDefault().postSticky(new HeartRateSensorStateEvent(this.state));
    }

    /**
     * Null until the first full time window has been processed.
     */
    public synchronized HeartRate getLastHeartRate() {
        return this.lastComputedHeartRate;
    }

    /**
     * BTLEDeviceService.State changes
     */
    @Subscribe(sticky = true)
    public void onBTLEServiceStateEvent(final BTLEDeviceServiceStateEvent btleDeviceServiceStateEvent) {
        // Only CONNECTED is acted on; other service states do not move this state back.
        if (btleDeviceServiceStateEvent.getState() == BTLEDeviceService.State.CONNECTED) {
            this.setState(State.ON_CONNECTED);
        }
    }

    /**
     * UpgradeHelper license changes
     */
    public void onLicenseChange(final License license) {
        // Registers the preference listener and the Bluetooth state receiver, then derives the
        // state.
        if (license.withHeartRateSensors()) {
            this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.appContext);
            this.sharedPreferences.registerOnSharedPreferenceChangeListener(this);
            this.btleStatusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final String action = intent.getAction();
                    if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                        HeartRateSensor.recheckState(HeartRateSensor.this);
                    }
                }
            };
            this.appContext.registerReceiver(this.btleStatusReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            this.check();
        } else {
            // Unregisters in the reverse of the licensed branch and drops collected samples and RR
            // distribution data.
            if (this.sharedPreferences != null) {
                this.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
                this.sharedPreferences = null;
            }
            if (this.btleStatusReceiver != null) {
                this.appContext.unregisterReceiver(this.btleStatusReceiver);
                this.btleStatusReceiver = null;
            }
            if (this.state == State.ON_CONNECTED) {
                // was connected, need to tell the BTLEService it is no longer needed
                Intent stopIntent = new Intent(this.appContext, BTLEDeviceService.class);
                stopIntent.setAction("ACTION_STOP_HRSERVICE");
                this.appContext.startService(stopIntent);
            }
            this.rawHeartRates.clear();
            this.entryBucketCollection.clear();
            // Passing through OFF makes NEED_LICENSE a change, so it is posted as a new event even
            // if the state was already NEED_LICENSE.
            this.setState(State.OFF);
            this.setState(State.NEED_LICENSE);
        }
    }

    /**
     * From BTLEDeviceService: a new RawHeartRate is available
     *
     * @param rawHeartRateEvent RawHeartRateEvent
     */
    @Subscribe
    public void onRawHeartRateEvent(final RawHeartRateEvent rawHeartRateEvent) {
        // Any received sample counts as proof of a connection.
        this.setState(State.ON_CONNECTED);
        this.addMeasurement(rawHeartRateEvent.getRawHeartRate());
    }

    public String[] requiredPermissions() {
        // Up to Android 11 (API 30) BLE scanning needs legacy Bluetooth plus fine location; from
        // API 31 the scan and connect permissions apply.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            return new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.ACCESS_FINE_LOCATION, // BLE scanning
            };
        } else {
            return new String[]{
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
            };
        }
    }

    /**
     * Callback for ACTION_BT_STATE_CHANGE
     */
    static void recheckState(HeartRateSensor heartRateSensor) {
        heartRateSensor.check();
    }

    List<Entry> getRRDistributionEntries() {
        return this.entryBucketCollection.getBuckets();
    }

    public State getState() {
        return state;
    }

    public StressLevelComputer getStressLevelComputer() {
        return stressLevelComputer;
    }

    /**
     * Reflects only the most recent raw sample.
     */
    public boolean isRRAvailable() {
        return this.rrDataAvailable;
    }

    /**
     * onSharedPreferenceChanged
     * <p>
     * Care for the preference value 'withHeartRateSensor'
     */
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        this.check();
    }
}
