/*
 * Reads document metadata and contents through a ContentResolver and writes contents back. Each
 * operation is a Play Services Task run on one single-thread executor, so the operations run one
 * at a time in the order they are submitted. Every task first checks the Google account captured
 * at construction and fails if there was none. getMetaData and loadFile both turn the cursor's
 * first row into a FileMetaHolder. loadFile also reads every byte into memory and pairs the bytes
 * with that metadata, while saveFile copies a FileContent stream into the target URI.
 */
package com.caldatro.artemislite.gdriverest;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import androidx.core.util.Pair;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;

public class GDriveServiceHelper {
  private static final String TAG = "GDriveServiceHelper";
  private static final boolean LOCAL_LOGV = false;
  private static final int BUFFER_SIZE = 4 * 1024 ;
  private final Executor executor = Executors.newSingleThreadExecutor();
  /**
   * Final and set only by the constructor, so a sign-in made after this helper was built is never
   * seen by it.
   */
  private final GoogleSignInAccount account ;

  public GDriveServiceHelper(Context context) {
    account = GoogleSignIn.getLastSignedInAccount(context.getApplicationContext());
  }

  /**
   * Requires the cursor to be positioned on a row. Size and last-modified are read as strings and
   * parsed with Long.parseLong, so a non-numeric value throws NumberFormatException. The
   * last-modified value is taken as milliseconds since the epoch.
   */
  private FileMetaHolder getFileMetaHolder(Cursor cursor) {
    FileMetaHolder fileMeta = new FileMetaHolder() ;
    int c_nameColumn  = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
    int c_idColumn = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID);
    int c_mimetypeColumn = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE);
    int c_lastModifiedColumn = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED);
    int c_sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE);
    fileMeta.setDocument_id(cursor.getString(c_idColumn));
    fileMeta.setDisplay_name(cursor.getString(c_nameColumn));
    fileMeta.setMime_type((cursor.getString(c_mimetypeColumn)));
    if (!cursor.isNull(c_sizeColumn))
      fileMeta.setSize(Long.parseLong(cursor.getString(c_sizeColumn)));
    if (!cursor.isNull(c_lastModifiedColumn))
      fileMeta.setModifiedTime(new DateTime(Long.parseLong(cursor.getString(c_lastModifiedColumn))));
    return fileMeta ;
  }

  /**
   * A null projection asks the provider for all columns.
   */
  public Task<FileMetaHolder> getMetaData(ContentResolver contentResolver, Uri fileUri) {
    return Tasks.call(executor, () -> {
      // Thrown outside the inner try, so a missing account makes the task fail instead of yielding
      // null.
      if (account == null)
        throw new IOException("Not signed-in into Google account");
      FileMetaHolder fileMeta = null ;
      // Try-with-resources closes the cursor even when the checks below throw.
      try (final Cursor cursor = contentResolver.query(fileUri, null, null, null, null)) {
        if (cursor == null)
            throw new IOException("Cursor is null for file with uri=" + fileUri.toString()) ;
        if (! cursor.moveToFirst())
            throw new IOException("Empty cursor returned for file with uri=" + fileUri.toString()) ;
        fileMeta = getFileMetaHolder(cursor) ;
      } catch (IOException e) {
        // metadata unavailable: the task yields null
      }
      return fileMeta;
    });
  }

  public boolean isLoggedIn() {
    return (account != null) ;
  }

  public Task<Pair<FileMetaHolder, byte[]>> loadFile(ContentResolver contentResolver, Uri fileUri) {
    return Tasks.call(executor, () -> {
      if (account == null) {
        throw new IOException("loadFile(): Not signed-in into Google account");
      }
      final FileMetaHolder fileMeta ;
      try {
        // The projection holds exactly the five columns that getFileMetaHolder reads.
        String[] filemetaQuery = {DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            OpenableColumns.DISPLAY_NAME,
            OpenableColumns.SIZE,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
            DocumentsContract.Document.COLUMN_LAST_MODIFIED
        };
        try (final Cursor cursor = contentResolver.query(fileUri, filemetaQuery, null, null, null)) {
          if (cursor == null)
            throw new IOException("Cursor is null for file with uri=" + fileUri.toString());
          if (!cursor.moveToFirst())
            throw new IOException("Empty cursor returned for file with uri=" + fileUri.toString());
          fileMeta = getFileMetaHolder(cursor);
        }
      } catch (Exception e) {
        // Any failure, including a null or empty cursor, is rethrown as a plain Exception carrying
        // only the original message, so the task fails.
        throw new Exception("loadFile(): exception " + e.getMessage()) ;
      }
      // The initial capacity is 32 * 4096 = 131072 bytes, and the stream grows past that as
      // needed.
      ByteArrayOutputStream bufferStream = new ByteArrayOutputStream(32 * BUFFER_SIZE);
      try (InputStream readInputStream = contentResolver.openInputStream(fileUri)) {
        final byte[] data = new byte[BUFFER_SIZE];
        int count;
        // The loop stops on any non-positive count, including -1 at end of stream.
        while ((count = readInputStream.read(data, 0, BUFFER_SIZE)) > 0) {
          bufferStream.write(data, 0, count);
        }
      }
      catch (Exception e) {
        throw new Exception("loadFile(): exception " + e.getMessage()) ;
      }
      return Pair.create(fileMeta, bufferStream.toByteArray());
    });
  }

  public Task<Void> saveFile(ContentResolver contentResolver, Uri fileUri,
                             FileContent mediaContent) {
    // These checks run on the caller's thread, so a null argument throws at once instead of
    // producing a failed task.
    Objects.requireNonNull(contentResolver);
    Objects.requireNonNull(fileUri);
    Objects.requireNonNull(mediaContent);

    return Tasks.call(executor, () -> {
      if (account == null) {
        throw new IOException("Not signed-in into Google account");
      }
      try (OutputStream writeOutputStream = contentResolver.openOutputStream(fileUri);) {
        try (InputStream readInputStream = mediaContent.getInputStream()) {
            final byte[] data = new byte[BUFFER_SIZE];
            int count;
            // Copies in chunks of up to 4096 bytes until read returns -1, writing only the count
            // actually read.
            while ((count = readInputStream.read(data)) != -1) {
              writeOutputStream.write(data, 0, count);
            }
        }
      }
      catch (Exception e) {
        throw new Exception("saveFile(): exception " + e.getMessage()) ;
      }
      // A Task<Void> completes with null on success.
      return null;
    });
  }
}
