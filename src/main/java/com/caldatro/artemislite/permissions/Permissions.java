package com.caldatro.artemislite.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Checks runtime permissions and, for those not yet granted, asks the user through
 * PermissionsActivity. The handler gets the result.
 */
public class Permissions {
    private final static String TAG = Permissions.class.getSimpleName();
    private final static boolean LOCAL_LOGV = false;

    /**
     * The handler of the request that PermissionsActivity is running; one request at a time.
     */
    static PermissionHandler permissionHandler;

    /**
     * Calls handler.onGranted() at once when every permission is granted, else asks for the
     * missing ones. The rationale, when not null, is shown before asking again for a permission
     * that the user denied before.
     */
    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }

        if (options == null) {
            options = new Options();
        }
        permissionHandler = handler;
        Intent intent = new Intent(context, PermissionsActivity.class)
                .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, missing)
                .putExtra(PermissionsActivity.EXTRA_RATIONALE, rationale)
                .putExtra(PermissionsActivity.EXTRA_OPTIONS, options);
        if (options.createNewTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Texts of the dialogs and what happens with blocked ("don't ask again") permissions.
     */
    public static class Options implements Serializable {
        String rationaleDialogTitle = "Permissions Required";
        String settingsDialogTitle = "Permissions Required";
        String settingsDialogMessage = "Required permissions are set not to be asked again. Please allow them in the settings.";
        String settingsText = "Settings";
        boolean sendBlockedToSettings = false;
        boolean createNewTask = false;

        public Options setRationaleDialogTitle(String rationaleDialogTitle) {
            this.rationaleDialogTitle = rationaleDialogTitle;
            return this;
        }

        public Options setSettingsDialogTitle(String settingsDialogTitle) {
            this.settingsDialogTitle = settingsDialogTitle;
            return this;
        }

        public Options setSettingsDialogMessage(String settingsDialogMessage) {
            this.settingsDialogMessage = settingsDialogMessage;
            return this;
        }

        public Options setSettingsText(String settingsText) {
            this.settingsText = settingsText;
            return this;
        }

        /**
         * When set, permissions that were blocked before this request lead to a dialog that opens
         * the app settings, unless the handler's onBlocked has taken care of them.
         */
        public Options sendDontAskAgainToSettings(boolean send) {
            this.sendBlockedToSettings = send;
            return this;
        }

        public Options setCreateNewTask(boolean createNewTask) {
            this.createNewTask = createNewTask;
            return this;
        }
    }
}
