/*
 * Decides when to upload the local database and performs the upload, for two targets: a server
 * described by Firebase Remote Config and a user-configured custom server. Each checkAuto* method
 * reads its gate, then a retry-and-delay schedule kept in SharedPreferences, and calls the
 * matching doUpload* method when an upload is due. The doUpload* methods validate connection
 * settings, read the database bytes and hand them to BackupManager. BackupManager's success and
 * failure listeners write the date, state, upload count and failure count that the next check
 * reads, and each target keeps its own keys.
 */
package com.caldatro.artemislite.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.backup.BackupManager;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.prefs.subs.DatabaseSettingsFragment;
import com.caldatro.artemislite.prefs.subs.InfoSettingsFragment;
import com.caldatro.artemislite.purchase.UpgradeHelper;

import java.io.IOException;

public class DatabaseUploader {

    private static final String TAG = DatabaseUploader.class.getSimpleName();

    private static final boolean LOCAL_LOGV = false;

    /**
     * Time of the last successful upload in milliseconds since the epoch; only the success
     * listener writes it.
     */
    private static final String P_UPLOADDB_LAST_DATE_MS = "UPLOADDB_LAST_DATE_MS";
    /**
     * Last outcome: 1 after success, 2 after a failure or the default-database skip. 2 is also the
     * default when nothing has been stored.
     */
    private static final String P_UPLOADDB_LAST_STATE = "UPLOADDB_LAST_STATE";
    /**
     * Count of successful uploads; zero means none has succeeded yet.
     */
    private static final String P_UPLOADDB_NUPLOADS = "UPLOADDB_N_UPLOADS";
    private static final String P_UPLOADDB_N_FAILED_ATTEMPS = "UPLOADDB_N_FAILED_ATTEMPTS";

    private static final String P_CUSTOM_UPLOADDB_LAST_DATE_MS = "CUSTOM_UPLOADDB_LAST_DATE_MS";
    private static final String P_CUSTOM_UPLOADDB_LAST_STATE = "CUSTOM_UPLOADDB_LAST_STATE";
    private static final String P_CUSTOM_UPLOADDB_NUPLOADS = "CUSTOM_UPLOADDB_N_UPLOADS";
    private static final String P_CUSTOM_UPLOADDB_N_FAILED_ATTEMPS = "CUSTOM_UPLOADDB_N_FAILED_ATTEMPTS";

    /**
     * Returns without uploading when do_upload is off. do_upload_force only overrides a user who
     * turned DB upload off, so it cannot enable uploading on its own.
     */
    public static void checkAutoUploadArtemisDb(@NonNull SharedPreferences prefs, @NonNull DbHelper db) {

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        boolean doUploadForce = firebaseRemoteConfig.getBoolean("do_upload_force");
        boolean doUpload = firebaseRemoteConfig.getBoolean("do_upload");

        if (!doUpload) {
            return;
        }

        boolean withDbUpload = InfoSettingsFragment.withDBUpload(prefs);
        if (!withDbUpload) {
            if (!doUploadForce) {
                return;
            }
        }

        long upload_max_retry = firebaseRemoteConfig.getLong("upload_max_retry");
        long upload_delay_s = firebaseRemoteConfig.getLong("upload_delay");
        // The default of 0 makes the delay test below pass on a first run, since the current time
        // minus 0 exceeds any configured delay.
        long lastDateMS = prefs.getLong(P_UPLOADDB_LAST_DATE_MS, 0);
        int lastState = prefs.getInt(P_UPLOADDB_LAST_STATE, 2);
        int numUploads = prefs.getInt(P_UPLOADDB_NUPLOADS, 0);
        int numFailedAttempts = prefs.getInt(P_UPLOADDB_N_FAILED_ATTEMPS, 0);

        boolean do_upload = true;

        // upload on first use, after a failed attempt (within the retry limit), or once the delay has passed
        if (numUploads != 0 || numFailedAttempts > upload_max_retry) {
            // Example with upload_max_retry 3 and delay 86400 s: after one success (count 1, state
            // 1, failures 0), the next upload waits a day from that success. After a later failure
            // (state 2, failures 1), the next check retries at once. Once failures reach 4, the
            // day-long wait applies again, measured from the last success because failures do not
            // update the date.
            if (lastState != 2 || numFailedAttempts > upload_max_retry) {
                if ((System.currentTimeMillis() - lastDateMS) <= upload_delay_s * 1000) {
                    do_upload = false;
                }
            }
        }

        // Test and emulator runs never upload, whatever the schedule decided; the log keeps the
        // decision that was overridden.
        if (MainApplication.RUNS_IN_ROBOTEST) {
            Log.v(TAG, "Runs in robotest -> upload was " + do_upload + " now set to false");
            do_upload = false;
        }

        if (MainApplication.RUNS_IN_EMULATOR) {
            Log.v(TAG, "Runs in emulator -> upload was " + do_upload + " now set to false");
            do_upload = false;
        }

        if (do_upload) {
            DatabaseUploader.doUploadArtemisDb(prefs, db);
        }
    }

    /**
     * Follows the same schedule as checkAutoUploadArtemisDb, but with fixed limits of 5 retries
     * and a one-day delay. It is gated by the license and the user's auto-sync setting instead of
     * remote flags.
     */
    public static void checkAutoUploadCustomServerDb(Context context, @NonNull SharedPreferences prefs, @NonNull DbHelper db) {
        if (!UpgradeHelper.getInstance().getLicense().withCustomServerBackupSync()) {
            return;
        }

        if (!DatabaseSettingsFragment.isCustomServerAutoSyncing(prefs)) {
            return;
        }

        long maxRepeats = 5; // no firebase value
        long delaySeconds = 86400; // no firebase value
        long lastDateMS = prefs.getLong(P_CUSTOM_UPLOADDB_LAST_DATE_MS, 0);
        int lastState = prefs.getInt(P_CUSTOM_UPLOADDB_LAST_STATE, 2);
        int numUploads = prefs.getInt(P_CUSTOM_UPLOADDB_NUPLOADS, 0);
        int numFailedAttempts = prefs.getInt(P_CUSTOM_UPLOADDB_N_FAILED_ATTEMPS, 0);

        boolean do_upload = true;

        // upload on first use, after a failed attempt (within the retry limit), or once the delay has passed
        if (numUploads != 0 || numFailedAttempts > maxRepeats) {
            // With no success yet and at most 5 failures, every check uploads. After a success, or
            // past 5 failures, the next upload waits until 86400000 ms have passed since the last
            // success.
            if (lastState != 2 || numFailedAttempts > maxRepeats) {
                if ((System.currentTimeMillis() - lastDateMS) <= delaySeconds * 1000) {
                    do_upload = false;
                }
            }
        }

        if (MainApplication.RUNS_IN_ROBOTEST) {
            Log.v(TAG, "Runs in robotest -> upload was " + do_upload + " now set to false");
            do_upload = false;
        }

        if (MainApplication.RUNS_IN_EMULATOR) {
            Log.v(TAG, "Runs in emulator -> upload was " + do_upload + " now set to false");
            do_upload = false;
        }

        if (do_upload) {
            DatabaseUploader.doUploadCustomServerDb(context, prefs, db);
        }
    }

    /**
     * Needs the remote-config host, user, password and path to be non-empty; any missing value
     * logs and returns without touching the stored schedule.
     */
    public static void doUploadArtemisDb(@NonNull SharedPreferences prefs, @NonNull DbHelper db) {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        String host = firebaseRemoteConfig.getString("upload_server");
        if (host.length() == 0) {
            Log.v(TAG, "ARTEMIS-UPLOAD: host name is empty");
            return;
        }

        String user = firebaseRemoteConfig.getString("upload_server_userid");
        if (user.length() == 0) {
            Log.v(TAG, "ARTEMIS-UPLOAD: useris empty");
            return;
        }

        String pwkey = firebaseRemoteConfig.getString("upload_server_passwd");
        if (pwkey.length() == 0) {
            Log.v(TAG, "ARTEMIS-UPLOAD: pwkey is empty");
            return;
        }

        // The port is not checked, and the long from remote config is narrowed to int.
        int port = (int) firebaseRemoteConfig.getLong("upload_server_port");

        String path = firebaseRemoteConfig.getString("upload_server_path");
        if (path.length() == 0) {
            Log.v(TAG, "ARTEMIS-UPLOAD: path is empty");
            return;
        }

        byte[] fileContent;
        try {
            // This server receives the encrypted form of the database. A read failure returns
            // without recording a failed attempt.
            fileContent = db.getSQLiteDatabaseAsEncryptedBytes();
        } catch (IOException e) {
            Log.v(TAG, "ARTEMIS-UPLOAD: filecontent is empty");
            return;
        }

        // The stored password value is passed through RemoteConfig.decode before it is given to
        // BackupManager.
        pwkey = RemoteConfig.decode(pwkey);

        int numUploads = prefs.getInt(P_UPLOADDB_NUPLOADS, 0);
        int numFailedAttempts = prefs.getInt(P_UPLOADDB_N_FAILED_ATTEMPS, 0);

        String aid = db.getArcher().getAID();
        // A database whose archer id is still the literal AID is not uploaded. This counts as a
        // failed attempt, so after more than upload_max_retry such checks the schedule falls back
        // to the delay.
        if (aid.contentEquals("AID")) {
            Log.v(TAG, "ARTEMIS-UPLOAD: is default database, don't upload");
            prefs.edit().putInt(P_UPLOADDB_LAST_STATE, 2).putInt(P_UPLOADDB_N_FAILED_ATTEMPS, ++numFailedAttempts).apply();
            return;
        }

        // The remote file name is built from the archer id, so an id of 42 gives db_42.
        String fn = "db_" + aid;

        // A separate copy is needed because numFailedAttempts is incremented above and so cannot
        // be captured by the lambdas.
        int nFailedAttempts = numFailedAttempts;

        new BackupManager()
                .setHost(host)
                .setUser(user)
                .setPassword(pwkey)
                .setPort(port)
                .setPath(path)
                .setFile(fn)
                .setFileContent(fileContent)
                .uploadDatabase()
                .addOnSuccessListener(success -> {
                    // On success the date is stamped, the state is set to 1, the count is raised
                    // and the failure streak is reset to 0. The counts come from values read
                    // before the upload started, not from a re-read.
                    prefs
                            .edit()
                            .putLong(P_UPLOADDB_LAST_DATE_MS, System.currentTimeMillis())
                            .putInt(P_UPLOADDB_LAST_STATE, 1)
                            .putInt(P_UPLOADDB_NUPLOADS, numUploads + 1)
                            .putInt(P_UPLOADDB_N_FAILED_ATTEMPS, 0)
                            .apply();
                })
                .addOnFailureListener(exception -> {
                    // A failure records state 2 and one more failed attempt but leaves the
                    // last-success date unchanged.
                    prefs
                            .edit()
                            .putInt(P_UPLOADDB_LAST_STATE, 2)
                            .putInt(P_UPLOADDB_N_FAILED_ATTEMPS, nFailedAttempts + 1)
                            .apply();
                });
    }

    /**
     * Uploads the unencrypted database bytes to the user's server. Host, user, password, file and
     * path must all be non-empty, and no port is set on BackupManager.
     */
    public static void doUploadCustomServerDb(Context context, @NonNull SharedPreferences prefs, @NonNull DbHelper db) {
        String host = DatabaseSettingsFragment.getCustomServerHost(prefs);
        if (host.length() == 0) {
            Log.v(TAG, "CUSTOMSERVER-UPLOAD: host is empty");
            return;
        }

        String user = DatabaseSettingsFragment.getCustomServerUser(prefs);
        if (user.length() == 0) {
            Log.v(TAG, "CUSTOMSERVER-UPLOAD: user is empty");
            return;
        }

        String pwkey = DatabaseSettingsFragment.getCustomServerPassword(prefs);
        if (pwkey.length() == 0) {
            Log.v(TAG, "CUSTOMSERVER-UPLOAD: pwd is empty");
            return;
        }

        String fn = DatabaseSettingsFragment.getCustomServerFile(prefs);
        if (fn.length() == 0) {
            Log.v(TAG, "CUSTOMSERVER-UPLOAD: file is empty");
            return;
        }

        String path = DatabaseSettingsFragment.getCustomServerPath(prefs);
        if (path.length() == 0) {
            Log.v(TAG, "CUSTOMSERVER-UPLOAD: path is empty");
            return;
        }

        byte[] fileContent;
        try {
            fileContent = db.getSQLiteDatabaseAsBytes();
        } catch (IOException e) {
            Log.v(TAG, "CUSTOMSERVER-UPLOAD: Exception " + e.getMessage());
            return;
        }

        // These keys are separate from the remote-config upload's, so the two schedules never
        // affect each other.
        int numUploads = prefs.getInt(P_CUSTOM_UPLOADDB_NUPLOADS, 0);
        int numFailedAttempts = prefs.getInt(P_CUSTOM_UPLOADDB_N_FAILED_ATTEMPS, 0);

        int nFailedAttempts = numFailedAttempts;

        new BackupManager()
                .setHost(host)
                .setUser(user)
                .setPassword(pwkey)
                .setFile(fn)
                .setPath(path)
                .setFileContent(fileContent)
                .uploadDatabase()
                .addOnSuccessListener(success -> {
                    // Updates the schedule the same way as the remote-config upload, and in
                    // addition both outcomes show a long toast when a context was given.
                    prefs
                            .edit()
                            .putLong(P_CUSTOM_UPLOADDB_LAST_DATE_MS, System.currentTimeMillis())
                            .putInt(P_CUSTOM_UPLOADDB_LAST_STATE, 1)
                            .putInt(P_CUSTOM_UPLOADDB_NUPLOADS, numUploads + 1)
                            .putInt(P_CUSTOM_UPLOADDB_N_FAILED_ATTEMPS, 0)
                            .apply();

                    if (context != null) {
                        // The toast uses the application context, so it does not rely on the
                        // caller's activity when the listener fires.
                        Toast.makeText(context.getApplicationContext(),
                                context.getResources().getString(R.string.success_upload_backup_to_server),
                                Toast.LENGTH_LONG).show();
                    }
                })
                .addOnFailureListener(exception -> {
                    prefs
                            .edit()
                            .putInt(P_CUSTOM_UPLOADDB_LAST_STATE, 2)
                            .putInt(P_CUSTOM_UPLOADDB_N_FAILED_ATTEMPS, nFailedAttempts + 1)
                            .apply();
                    // A null context only suppresses the toast; the failure is still recorded.
                    if (context != null) {
                        Toast.makeText(context.getApplicationContext(),
                                context.getResources().getString(R.string.failed_upload_backup_to_server),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }
}
