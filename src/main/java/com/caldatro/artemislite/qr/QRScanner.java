package com.caldatro.artemislite.qr;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;


/**
 * A utility class which helps ease integration with Barcode Scanner via {@link Intent}s.
 *
 * <p>{@link #initiateScan()} returns the Intent to start a scan, or prompts the user to download
 * the application if it is not installed.</p>
 *
 * <p>To share text, encoded as a QR Code on-screen, see {@link #shareText(CharSequence)}.</p>
 */
public final class QRScanner {

    private static final String TAG = "QRScanner";
    private static final boolean LOCAL_LOGV = false;

    private static final String BS_PACKAGE = "com.google.zxing.client.android";


    private final Context context;

    /**
     * @param context The context to use to create this {@code QRScanner}
     */
    public QRScanner(Context context) {
        this.context = context;
    }

    /**
     * Finds the Barcode Scanner package
     *
     * @param intent any {@link Intent} that can be used to identify potential application targets
     *
     * @return the package name of the Barcode Scanner app that responds to this intent, or null
     */
    private String findTargetAppPackage(Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> availableApps = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo availableApp : availableApps) {
            String currentPackageName = availableApp.activityInfo.packageName;
            if (currentPackageName.contentEquals(BS_PACKAGE)) {
                return currentPackageName;
            }
        }

        return null;
    }

    /**
     * @param intent {@link Intent} object returned by the scanner activity
     *
     * @return a {@link QRIntentResult} containing the result of the scan.
     */
    public static QRIntentResult parseActivityResult(Intent intent) {
        String result = intent.getStringExtra("SCAN_RESULT");
        String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
        byte[] rawBytes = intent.getByteArrayExtra("SCAN_RESULT_BYTES");
        int intentOrientation = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
        Integer orientation = intentOrientation == Integer.MIN_VALUE ? null : intentOrientation;
        String errorCorrectionLevel = intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");

        return new QRIntentResult(result, format, rawBytes, orientation, errorCorrectionLevel);
    }

    private void showDownloadDialog() {
        MyAlertDialogBuilder downloadDialog = new MyAlertDialogBuilder(this.context).isRecord();

            downloadDialog.setMessage(R.string.dialog_qrscanner_required)
                .setTitle(R.string.ask_install_barcode_scanner);
        downloadDialog.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
            String uriText = "market://details?id=" + BS_PACKAGE;
            Uri uri = Uri.parse(uriText);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                this.context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(this.context, "E026: ?? Android Market is not installed; cannot install Barcode Scanner!", Toast.LENGTH_LONG).show();
            }
        });
        downloadDialog.setNegativeButton(android.R.string.cancel, null);
        downloadDialog.show();
    }

    /**
     * <p>Prepares a scan for all known barcode types with the default camera.</p>
     *
     * @return the Intent to start the scan, or null if the user was prompted to download the app.
     */
    public final Intent initiateScan() {
        Intent intent = new Intent(BS_PACKAGE + ".SCAN");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        String targetAppPackage = findTargetAppPackage(intent);
        if (targetAppPackage == null) {
            showDownloadDialog();
            return null;
        }
        intent.setPackage(targetAppPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        return intent;
    }


    /**
     * <p>Shares the given text by encoding it as a barcode, such that another user can
     * scan the text off the screen of the device.</p>
     *
     * @param text the text string to encode as a barcode
     */
    public final void shareText(CharSequence text) {
        // Default to text type if no type given.
        shareText(text, "TEXT_TYPE");
    }

    public void shareText(CharSequence text, CharSequence type) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(BS_PACKAGE + ".ENCODE");
        intent.putExtra("ENCODE_TYPE", type);
        intent.putExtra("ENCODE_DATA", text);
        String targetAppPackage = findTargetAppPackage(intent);
        if (targetAppPackage == null) {
            showDownloadDialog();
            return;
        }
        intent.setPackage(targetAppPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        this.context.startActivity(intent);
    }

    private static List<String> list(String... values) {
        return Collections.unmodifiableList(Arrays.asList(values));
    }
}
