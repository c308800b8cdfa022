/*
 * Runs one permission request per start. onCreate records which permissions already show a
 * rationale, may show the rationale dialog, and then asks the system. onRequestPermissionsResult
 * sorts the denials into blocked earlier or blocked just now and makes one handler callback.
 * Ending paths go through finishRequest, which clears the static handler in Permissions and
 * finishes. requestStarted and deniedBefore are kept in the saved state, so recreation while the
 * system dialog shows does not ask again.
 */
package com.caldatro.artemislite.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Invisible activity that asks for the permissions passed by Permissions.check and hands the
 * result to its PermissionHandler.
 */
public class PermissionsActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_RATIONALE = "rationale";
    static final String EXTRA_OPTIONS = "options";
    /**
     * Results carrying any other request code are ignored.
     */
    private static final int REQUEST_PERMISSIONS = 6739;
    private static final String STATE_REQUEST_STARTED = "requestStarted";
    private static final String STATE_DENIED_BEFORE = "deniedBefore";

    private ArrayList<String> permissions;
    private Permissions.Options options;
    /**
     * Permissions denied once before, whose rationale could be shown; the others were never
     * asked or are blocked.
     */
    private final ArrayList<String> deniedBefore = new ArrayList<>();
    private boolean requestStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        permissions = intent.getStringArrayListExtra(EXTRA_PERMISSIONS);
        options = (Permissions.Options) intent.getSerializableExtra(EXTRA_OPTIONS);
        // Without the extras or a waiting handler there is nothing to ask and no one to answer, so
        // the activity just closes.
        if (permissions == null || options == null || Permissions.permissionHandler == null) {
            finish();
            return;
        }
        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_REQUEST_STARTED)) {
            // The request is already running; its result arrives in onRequestPermissionsResult.
            requestStarted = true;
            // Restored because the sorting of results needs the state from before the system
            // dialog.
            ArrayList<String> saved = savedInstanceState.getStringArrayList(STATE_DENIED_BEFORE);
            if (saved != null) {
                deniedBefore.addAll(saved);
            }
            return;
        }

        for (String permission : permissions) {
            // Read before the request because afterwards a permission blocked just now shows no
            // rationale either; this list tells the two apart.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                deniedBefore.add(permission);
            }
        }
        String rationale = intent.getStringExtra(EXTRA_RATIONALE);
        // On a first request no permission has a rationale, so the system dialog comes at once.
        // Cancelling this dialog reports every missing permission as denied.
        if (rationale != null && !deniedBefore.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle(options.rationaleDialogTitle)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> requestPermissions())
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> deny(permissions))
                    .setOnCancelListener(dialog -> deny(permissions))
                    .show();
        } else {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        // Set before the system dialog opens, so onSaveInstanceState records it if the activity is
        // recreated meanwhile.
        requestStarted = true;
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_REQUEST_STARTED, requestStarted);
        outState.putStringArrayList(STATE_DENIED_BEFORE, deniedBefore);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] requested, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requested, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // A denied permission without rationale is blocked: just now if it had a rationale
        // before the request, else it was blocked already and no dialog was shown.
        ArrayList<String> denied = new ArrayList<>();
        ArrayList<String> justBlocked = new ArrayList<>();
        ArrayList<String> blockedBefore = new ArrayList<>();
        for (int i = 0; i < requested.length; i++) {
            // The bounds check treats a permission without a result, as when the request is
            // interrupted, as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            denied.add(requested[i]);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, requested[i])) {
                if (deniedBefore.contains(requested[i])) {
                    // Example: a permission denied once has a rationale in onCreate; if it is
                    // denied again with "don't ask again", it shows none now and lands here.
                    justBlocked.add(requested[i]);
                } else {
                    blockedBefore.add(requested[i]);
                }
            }
        }

        PermissionHandler handler = Permissions.permissionHandler;
        Context context = getApplicationContext();
        // Precedence is all granted, then blocked earlier, then just blocked, then plain denial;
        // one outcome is handled per result.
        if (denied.isEmpty()) {
            // Clearing comes before the callback, so a new Permissions.check started inside the
            // callback keeps its handler.
            finishRequest();
            handler.onGranted();
        } else if (!blockedBefore.isEmpty()) {
            // A true result means the handler dealt with the blocked permissions, so no onDenied
            // follows.
            if (handler.onBlocked(context, blockedBefore)) {
                finishRequest();
            } else if (!options.sendBlockedToSettings) {
                deny(denied);
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(options.settingsDialogTitle)
                        .setMessage(options.settingsDialogMessage)
                        .setPositiveButton(options.settingsText, (dialog, which) -> {
                            // deny reports the denial right away and does not wait for the user to
                            // come back from the settings.
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null)));
                            deny(denied);
                        })
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> deny(denied))
                        .setOnCancelListener(dialog -> deny(denied))
                        .show();
            }
        } else if (!justBlocked.isEmpty()) {
            finishRequest();
            handler.onJustBlocked(context, denied, justBlocked);
        } else {
            deny(denied);
        }
    }

    private void deny(ArrayList<String> denied) {
        // Read into a local before finishRequest clears the static field.
        PermissionHandler handler = Permissions.permissionHandler;
        finishRequest();
        // The handler is null once an earlier path has ended the request, and onDenied is then
        // skipped.
        if (handler != null) {
            handler.onDenied(getApplicationContext(), denied);
        }
    }

    private void finishRequest() {
        // Frees the single request slot for the next Permissions.check and drops the reference to
        // the handler.
        Permissions.permissionHandler = null;
        finish();
    }
}
