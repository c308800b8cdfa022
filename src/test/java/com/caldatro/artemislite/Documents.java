package com.caldatro.artemislite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;

/**
 * Test-only: the documents that the Storage Access Framework's picker hands out, as content Uris that
 * Robolectric's content resolver opens onto files in the cache folder.
 */
public final class Documents {

    private Documents() {
    }

    /** The content Uri of the document; its last path segment is the document's name. */
    public static Uri document(String name) {
        final File file = file(name);
        final Uri uri = Uri.parse("content://com.caldatro.artemislite.test.documents/" + name);
        final ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        resolver.registerOutputStreamSupplier(uri, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }

    /** The file that holds the document. */
    public static File file(String name) {
        final Context app = RuntimeEnvironment.getApplication();
        return new File(app.getCacheDir(), name);
    }
}
