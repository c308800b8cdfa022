package com.caldatro.artemislite.matchinput;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.caldatro.artemislite.matchinput.events.GPSPositionEvent;
import com.caldatro.artemislite.permissions.PermissionHandler;
import com.caldatro.artemislite.permissions.Permissions;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import util.Preconditions;

/**
 * Lifecycle observer that runs fused location updates only while a caller has asked for them and
 * the owner is resumed. It keeps the best fix seen so far in gpsLocation.
 */
public class LocationTracker implements DefaultLifecycleObserver {
    enum LocationQuality {
        IS_BETTER,
        IS_NOT_BETTER,
        IS_NEWER_NOT_BETTER
    }

    private static final String TAG = "LocationTracker";
    private static final boolean LOCAL_LOGV = false;
    // Minimum number of milliseconds between GPS updates from the fused location provider.
    private static final long GPS_UPDATE_INTERVAL = 20000;  // milliseconds
    // Minimum change in accuracy required to detect a non-noisy change
    // in the measured location accuracy.
    private static final float MIN_ACCURACY_IMPROVEMENT = 20;  // meters
    // Significant difference in the measured location timestamp required to include a
    // location measured after the current location. Note that GPS locations are received
    // every GPS_UPDATE_INTERVAL.
    private static final long SIGNIFICANT_TIME = 10 * 60 * 1000;  // 10 minutes, in milliseconds
    private final Context context;

    /*** Permissions handling */
    private final String[] requiredPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private final String permissionRational = "Location permission is needed for storing the location of each end (e.g. during a field round)";
    private final Permissions.Options permissionOptions = new Permissions.Options()
            .setCreateNewTask(true)
            .setRationaleDialogTitle("Info")        // UI settings
            .setSettingsDialogTitle("Location Permission")
            .setSettingsDialogMessage(permissionRational)
            .setSettingsText("Settings")             // UI settings
            .sendDontAskAgainToSettings(true);  // Enables the shortcut, which automatically open app settings page


    /*** GPS location */
    private FusedLocationProviderClient fusedLocationProviderClient;

    /**
     * Encapsulates the GPS location and its provider, in particular Fused or Android GPS.
     */
    private Location gpsLocation;

    /**
     * Callback for location service.
     * Forwards each received location to {@link #onLocationUpdate(Location)}.
     */
    class CallbackGPS extends LocationCallback {
        @Override
        public void onLocationResult(@NonNull LocationResult locationResult) {
            Preconditions.checkNotNull(locationResult);

            for (Location location : locationResult.getLocations()) {
                onLocationUpdate(location);
            }
        }
    }

    private final LocationCallback locationCallback;

    /**
     * Set when a caller wants updates, through requestLocationUpdates and stopLocationUpdates.
     */
    private boolean activated;
    /**
     * Set only while updates are registered with the provider, so stop never removes a callback
     * that was never added.
     */
    private boolean started;

    public LocationTracker(Context context) {
        Preconditions.checkNotNull(context);
        this.context = context;

        this.fusedLocationProviderClient = null;
        this.gpsLocation = null;

        locationCallback = new CallbackGPS();
        activated = false;
        started = false;

        // Tell the app that the GPS service is not available.
        EventBus.getDefault().postSticky(new GPSPositionEvent(GPSPositionEvent.Type.NO_GPS, gpsLocation));
    }

    /**
     * Determines whether one Location reading is better than the current Location fix.
     *
     * @param location The new Location that you want to evaluate.
     * @return The {@link LocationQuality} of the new location.
     */
    @NonNull
    private LocationQuality isBetterLocation(@Nullable Location location) {
        // A missing location is never better
        if (location == null) {
            return LocationQuality.IS_NOT_BETTER;
        }

        // A new location with no accuracy information is therefore useless.
        if (!location.hasAccuracy()) {
            return LocationQuality.IS_NOT_BETTER;
        }

        // A new location is always better than no location
        if (gpsLocation == null) {
            return LocationQuality.IS_BETTER;
        }

        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - gpsLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > SIGNIFICANT_TIME;
        boolean isSignificantlyOlder = timeDelta < -SIGNIFICANT_TIME;
        boolean isNewer = timeDelta > 0;
        if (isSignificantlyNewer) {
            return LocationQuality.IS_BETTER;
        } else if (isSignificantlyOlder) {
            return LocationQuality.IS_NOT_BETTER;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - gpsLocation.getAccuracy());
        boolean isMoreAccurate = accuracyDelta > MIN_ACCURACY_IMPROVEMENT;
        boolean isLessAccurate = accuracyDelta < -MIN_ACCURACY_IMPROVEMENT;
        // For this implementation, will not consider if the location was cached
        // (e.g. more accurate and older) for simplicity.
        if (isLessAccurate) {
            // A radius that shrinks by more than 20 m is reported. For example, going from 50 m to
            // 25 m gives a delta of -25.
            return LocationQuality.IS_BETTER;
        } else if (isNewer && !isMoreAccurate) {
            // If the accuracy is not better, it is still newer so perhaps the user has moved.
            return LocationQuality.IS_NEWER_NOT_BETTER;
        }

        return LocationQuality.IS_NOT_BETTER;
    }

    private void onLocationUpdate(Location location){

        // IS_NEWER_NOT_BETTER still replaces the stored fix, so later comparisons use that newer
        // baseline.
        switch (isBetterLocation(location)) {
            case IS_BETTER:
                gpsLocation = location;
                EventBus.getDefault().postSticky(new GPSPositionEvent(GPSPositionEvent.Type.GPS, gpsLocation));
                break;
            case IS_NEWER_NOT_BETTER:
                gpsLocation = location;
                // Keep the location, but do not report it to anyone as it is not newsworthy.
                break;
            case IS_NOT_BETTER:
                // Do not report or keep the location.
                break;
        }

    }

    private void start() {
        // The client exists only after the permission is granted in onCreate. Until then this does
        // nothing, and a later onResume or requestLocationUpdates call runs it again.
        if(fusedLocationProviderClient == null) return;

        // Both flags are needed so updates run only when wanted and are never registered twice.
        if (activated && !started) {

            // Check/request location permission and once granted start location updates
            Permissions.check(context, requiredPermissions, permissionRational, permissionOptions, new PermissionHandler() {
                @Override
                public void onGranted() {
                    try {

                        // Try to get the last known position, not all devices support this.
                        if (gpsLocation == null) {
                            // The last location can be null. isBetterLocation treats null as
                            // IS_NOT_BETTER, so nothing is stored.
                            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(location -> onLocationUpdate(location));
                        }

                        // Using the main looper delivers results on the main thread, the same
                        // thread as the lifecycle callbacks that change the flags.
                        fusedLocationProviderClient.requestLocationUpdates(
                                new LocationRequest.Builder(GPS_UPDATE_INTERVAL).setPriority(Priority.PRIORITY_HIGH_ACCURACY).build(),
                                locationCallback,
                                Looper.getMainLooper());

                        // This is set only after the request succeeds. A SecurityException leaves
                        // it false, so stop skips the removal.
                        started = true;
                    } catch (SecurityException ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    private void stop() {
        if(fusedLocationProviderClient == null) return;

        if (started) {
            started = false;
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        Preconditions.checkNotNull(owner);

        // Check/request location permission
        Permissions.check(context, requiredPermissions, permissionRational, permissionOptions, new PermissionHandler() {
            @Override
            public void onGranted() {
                fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                // The stored fix is cleared so the permission event carries no location.
                gpsLocation = null;
                EventBus.getDefault().postSticky(new GPSPositionEvent(GPSPositionEvent.Type.NO_PERMISSION, gpsLocation));
            }

            @Override
            public boolean onBlocked(Context context, ArrayList<String> blockedList) {
                gpsLocation = null;
                EventBus.getDefault().postSticky(new GPSPositionEvent(GPSPositionEvent.Type.NO_PERMISSION, gpsLocation));
                return true;
            }
        });
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        Preconditions.checkNotNull(owner);
        stop();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Preconditions.checkNotNull(owner);
        start();
    }

    /**
     * Called when something needs GPS updates such as the match activity.
     */
    public void requestLocationUpdates() {

        // Repeated calls are ignored while already activated.
        if (activated) return;

        activated = true;
        start();
    }

    /**
     * Called when nothing needs GPS updates such as the match activity.
     * This method halts GPS updates to remove load on the system and save battery.
     */
    public void stopLocationUpdates() {

        // Repeated calls are ignored while not activated.
        if (!activated) return;

        activated = false;
        stop();
    }


}
