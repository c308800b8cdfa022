package com.caldatro.artemislite.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

/**
 * Entry point of the app's Glide API: GlideApp.with(context) returns a {@link GlideRequests} whose
 * requests are {@link GlideRequest}s. The request managers are made and tied to the lifecycle of
 * the context (activity, fragment activity or application) the same way {@link Glide#with}
 * does, by a retriever that builds GlideRequests instead of plain request managers.
 */
@SuppressWarnings({"unused", "checkstyle:all"})
public final class GlideApp {

    private static final RequestManagerRetriever RETRIEVER =
            new RequestManagerRetriever(GlideRequests::new);

    private GlideApp() {
    }

    /**
     * @see Glide#with(Context)
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) RETRIEVER.get(context);
    }
}
