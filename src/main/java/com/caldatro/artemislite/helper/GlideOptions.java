package com.caldatro.artemislite.helper;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type of the app's Glide API (see GlideApp). GlideRequests keeps its default
 * options as this type; all options themselves are those of {@link RequestOptions}.
 */
@SuppressWarnings({"unused", "checkstyle:all"})
public final class GlideOptions extends RequestOptions implements Cloneable {
}
