/*
 * Reads and writes documents behind content URIs off the calling thread and returns Play services
 * Tasks. Every method submits its work to one shared single-thread executor, so metadata queries,
 * loads and saves run one at a time in the order they were submitted. Each task queries the
 * resolver for a single row and turns it into a UriMetaHolder through getUriMetaHolder. The load
 * task then copies the whole stream into a byte array and returns both as a Pair. The save task
 * truncates and rewrites the document, then reads its metadata back. Caught failures are rethrown
 * as a plain Exception that carries only the cause's message.
 */
package com.caldatro.artemislite.gdriverest;

import static java.util.Objects.requireNonNull;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;

public class UriHelper
{
   private static final String TAG = UriHelper.class.getSimpleName();
   private static final boolean LOCAL_LOGV = false;

   /**
    * One worker thread is shared by all three tasks, so a save and a later load of the same URI
    * never overlap and run in submission order.
    */
   private static final Executor executor = Executors.newSingleThreadExecutor();

   /**
    * Reads the row the cursor is already positioned on, so callers must call moveToFirst before
    * this. Size and last-modified are read as strings and parsed as longs, so a null or
    * non-numeric value throws NumberFormatException. The last-modified value goes to the DateTime
    * constructor as epoch milliseconds; for example, 0 becomes the start of the epoch.
    */
   private static UriMetaHolder getUriMetaHolder(@NonNull Cursor cursor)
   {
      requireNonNull(cursor);

      UriMetaHolder metaHolder = new UriMetaHolder();
      metaHolder.setDocument_id(cursor.getString(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID)));
      metaHolder.setDisplay_name(cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
      metaHolder.setMime_type(cursor.getString(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE)));
      metaHolder.setSize(Long.parseLong(cursor.getString(cursor.getColumnIndex(OpenableColumns.SIZE))));
      metaHolder.setModifiedTime(new DateTime(Long.parseLong(cursor.getString(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED)))));

      return metaHolder;
   }

   /**
    * Queries all columns (null projection) for the URI and builds metadata from the first row. A
    * null or empty cursor raises an IOException, which the catch rethrows as a plain Exception.
    * Other errors, such as a parse failure in getUriMetaHolder, are not caught here and fail the
    * task as they are.
    */
   public static Task<UriMetaHolder> getUriMetaHolderTask(@NonNull ContentResolver cr, @NonNull Uri uri)
   {
      requireNonNull(cr);
      requireNonNull(uri);

      return Tasks.call(executor, () -> {
         UriMetaHolder metaHolder;
         try
         {
            // Try-with-resources closes the cursor even when one of the checks below throws.
            try (Cursor cursor = cr.query(uri, null, null, null, null))
            {
               if (cursor == null)
               {
                  throw new IOException("getUriMetaHolderTask(): getUriMetaHolderTask(): Cursor is null for file with uri=" + uri);
               }
               if (!cursor.moveToFirst())
               {
                  throw new IOException("getUriMetaHolderTask(): Empty cursor returned for file with uri=" + uri);
               }

               metaHolder = getUriMetaHolder(cursor);
            }
         }
         catch (IOException ex)
         {
            throw new Exception("getUriMetaHolderTask(): " + "exception " + ex.getMessage());
         }
         return metaHolder;
      });
   }


   /**
    * Reads the metadata first and only then opens the content, so a failed query means the stream
    * is never opened. The result is a raw Pair: the first element is the UriMetaHolder and the
    * second is the byte array, so callers must cast both.
    */
   public static Task<Pair> loadUriTask(@NonNull ContentResolver cr, @NonNull Uri uri)
   {
      requireNonNull(cr);
      requireNonNull(uri);

      return Tasks.call(executor, () -> {
         UriMetaHolder metaHolder = null;

         // Read meta-data
         try (Cursor cursor = cr.query(uri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID, OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.COLUMN_LAST_MODIFIED}, null, null, null))
         {
            if (cursor == null)
            {
               throw new IOException("loadUriTask():Cursor is null for file with uri=" + uri);
            }
            if (!cursor.moveToFirst())
            {
               throw new IOException("loadUriTask():Empty cursor returned for file with uri=" + uri);
            }

            metaHolder = getUriMetaHolder(cursor);
         }
         catch (Exception ex)
         {
            throw new Exception("loadUriTask(): " + "exception " + ex.getMessage());
         }

         // Read content
         final ByteArrayOutputStream baos = new ByteArrayOutputStream(1024 * 1024);
         // Copies one byte at a time through a buffered stream into memory. The 1 MiB starting
         // capacity grows as needed, so the whole document must fit in memory.
         try (InputStream is = cr.openInputStream(uri))
         {
            try (BufferedInputStream bis = new BufferedInputStream(is))
            {
               int b;
               while ((b = bis.read()) != -1)
               {
                  baos.write(b);
               }
               Log.e(TAG, "Read " + baos.size() + " bytes from file");
            }
         }
         catch (Exception ex)
         {
            throw new Exception("loadUriTask(): " + "exception " + ex.getMessage());
         }
         return Pair.create(metaHolder, baos.toByteArray());
      });
   }

   /**
    * Writes the data first and then queries the metadata, so the returned size and modified time
    * describe the document after the write. An empty array still truncates the document to zero
    * bytes.
    */
   public static Task<UriMetaHolder> saveUriTask(@NonNull ContentResolver cr, @NonNull Uri uri,
         @NonNull byte[] data)
   {
      requireNonNull(cr);
      requireNonNull(uri);
      requireNonNull(data);

      return Tasks.call(executor, () -> {

         // Write content
         try (final OutputStream os = cr.openOutputStream(uri, "wt"))
         {
            // Mode "wt" opens the document for writing with truncation, so shorter new data leaves
            // none of the old tail behind. Closing the buffered stream flushes it before the
            // metadata query runs.
            try (BufferedOutputStream bos = new BufferedOutputStream(os))
            {
               int i = 0;
               for (byte b: data)
               {
                  bos.write(b);
                  i++;
               }
               Log.e(TAG, "Wrote " + i + " bytes to file");
            }
         }
         catch (Exception ex)
         {
            throw new Exception("saveUriTask(): " + "exception " + ex.getMessage());
         }

         // Read meta-data
         UriMetaHolder metaHolder;
         // Metadata is queried only after both output streams have been closed by the blocks
         // above.
         try (Cursor cursor = cr.query(uri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID, OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.COLUMN_LAST_MODIFIED}, null, null, null))
         {
            if (cursor == null)
            {
               throw new IOException("Cursor is null for file with uri=" + uri);
            }
            if (!cursor.moveToFirst())
            {
               throw new IOException("Empty cursor returned for file with uri=" + uri);
            }

            metaHolder = getUriMetaHolder(cursor);
         }
         catch (Exception ex)
         {
            throw new Exception("saveUriTask(): " + "exception " + ex.getMessage());
         }

         return metaHolder;
      });
   }
}
