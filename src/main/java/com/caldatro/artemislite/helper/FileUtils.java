package com.caldatro.artemislite.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Helper functions for dealing with Files.
 */

public class FileUtils {
    private static final String TAG = "FileUtils";

    private static final boolean LOCAL_LOGV = false;

    private static final String NEW_BACKUP_PATH = "Backups";
    private static final String OLD_BACKUP_PATH = "ArtemisLite" + File.separatorChar + NEW_BACKUP_PATH;

    /**
     * Copies a file from one stream to another.
     *
     * @param fromStream The file to copy from.
     * @param toStream   The target to copy to.
     * @throws IOException If copying fails for whathever reason
     */
    public static void copyFile(@NonNull FileInputStream fromStream, @NonNull FileOutputStream toStream) throws IOException {
        // Both channels sit in try-with-resources, so they are closed even when the transfer
        // throws.
        try (FileChannel src = fromStream.getChannel();
             FileChannel dst = toStream.getChannel()) {
            // Copies from offset 0 up to the current size of the source, whatever the input
            // stream's position.
            src.transferTo(0, src.size(), dst);
        }
    }

    /**
     * Returns true if the given file exists inside the backup directory
     *
     * @param fileName The file to check
     * @return True if it exists, else false
     * @throws FileNotFoundException if we can't find the backup directory
     */
    public static boolean fileExistsInBackupDir(Context context, @NonNull String fileName) throws FileNotFoundException {
        // On Android O and later this call also copies any old-location backups into the new
        // directory first.
        File backupDir = FileUtils.getMyBackupDir(context);
        if (!backupDir.isDirectory()) {
            throw new FileNotFoundException("backup_dir is not a directory??");
        }
        String[] children = backupDir.list();
        if (children != null) {
            for (String child : children) {
                // The match is exact and case-sensitive. A null listing counts as "not found"
                // rather than an error.
                if (child.equals(fileName)) {
                    if (LOCAL_LOGV) Log.v(TAG, "fileExistsInBackupDir, file '" + fileName + "' exists in '" + backupDir + "' return true");
                    return true;
                }
            }
        }
        if (LOCAL_LOGV) Log.v(TAG, "fileExistsInBackupDir, file '" + fileName + "' does NOT exists in '" + backupDir + "' return false");
        return false;
    }

    /**
     * Returns the filname for a given URI.
     *
     * For content URIs the display name is queried from the provider; otherwise
     * the last path segment is used.
     *
     * @param resolver The ContentResolver
     * @param uri      The URI
     * @return The filename
     */
    public static String getFileName(@NonNull ContentResolver resolver, @NonNull Uri uri) {
        String result = null;
        // Only content URIs are queried. A failed query is only logged, and the path fallback
        // below takes over.
        if (uri.getScheme() != null && uri.getScheme().equals("content")) {
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception ex) {
                Log.v(TAG, "EXCEPTION: " + ex);
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    @NonNull
    public static File getMyBackupDir(@NonNull Context context) throws FileNotFoundException {
        // java.nio.file (Path, Files), used by the move step, only exists from API 26 (O). The
        // move runs on every call on that branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Use new external storage to store backups
            moveDbBackupsFromOldToNewStorage(context);
            return getMyNewBackupDir(context);
        } else {
            // Use old external storage to store backups
            return getMyOldBackupDir();
        }
    }

    @NonNull
    private static File getMyNewBackupDir(@NonNull Context context) throws FileNotFoundException {
        File extDir = context.getExternalFilesDir(null);
        if (extDir == null) {
            throw new FileNotFoundException("Cannot find ExternalFilesDir");
        }
        if (!extDir.exists()) {
            throw new FileNotFoundException("Cannot find SD card?");
        }
        // Resolves to "<app external files dir>/Backups", which needs no storage permission on O
        // and later.
        File backupDir = new File(extDir.toString() + File.separatorChar + NEW_BACKUP_PATH);
        // If a plain file already has this name, exists() is true and mkdirs() is skipped. The
        // isDirectory check below then rejects it.
        if (!backupDir.exists() && !backupDir.mkdirs()) {
            throw new FileNotFoundException("Cannot create sub-directory?");
        }
        if (!backupDir.isDirectory()) {
            throw new FileNotFoundException("File called Backups in the way");
        }
        return backupDir;
    }

    @NonNull
    private static File getMyOldBackupDir() throws FileNotFoundException {
        File extDir = Environment.getExternalStorageDirectory();
        if (!extDir.exists()) {
            throw new FileNotFoundException("Cannot find SD card?");
        }
        // Resolves to "<external storage>/ArtemisLite/Backups". The directory is created if
        // missing, including when reached from the move step.
        File backupDir = new File(extDir.toString() + File.separatorChar + OLD_BACKUP_PATH);
        if (!backupDir.exists() && !backupDir.mkdirs()) {
            throw new FileNotFoundException("Cannot create sub-directory?");
        }
        if (!backupDir.isDirectory()) {
            throw new FileNotFoundException("File called Backups in the way");
        }
        return backupDir;
    }

    /**
     * Copies rather than moves: old files stay in place and are copied only where the new
     * directory has no file of that name. Any failure, including a missing old directory, is only printed, so
     * callers still get the new directory.
     */
    private static void moveDbBackupsFromOldToNewStorage(@NonNull Context context) {
        try {
            Path oldDir = getMyOldBackupDir().toPath();
            Path newDir = getMyNewBackupDir(context).toPath();
            for (File oldFile : oldDir.toFile().listFiles()) {
                String fileName = oldFile.getName();
                File newFile = new File(newDir.toString() + File.separatorChar + fileName);
                if (!newFile.exists()) {
                    Files.copy(oldFile.toPath(), newFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Overwrites any existing file at dst. An empty array leaves an empty file. The buffer keeps
     * the per-byte writes from each reaching the file.
     */
    public static void copyFile(byte[] bytes, @NonNull File dst) throws IOException {
        try (BufferedOutputStream buf = new BufferedOutputStream(new FileOutputStream(dst))) {
            for (byte aByte : bytes) {
                buf.write(aByte);
            }
        }
    }
}
