package startup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

/**
 * Initialises, off the main thread, what the match list's PDF sharing needs later: PdfBox's
 * resource loader.
 */
public final class BackgroundInitializer {

    private BackgroundInitializer() {
    }

    public static void init(@NonNull Context context) {
        PDFBoxResourceLoader.init(context);
    }
}
