/*
 * Volley GET request that turns the response body into an object of the given Type with Gson and
 * hands it to the success listener. A body that cannot be decoded becomes a ParseError, which
 * Volley delivers to the error listener instead.
 */
package com.caldatro.artemislite.motion.bowdometer.BSB.helper;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public class GsonGetRequest<T> extends Request<T> {
    private final Response.Listener<T> listener;
    private final Gson gson;
    private final Type type;

    public GsonGetRequest(String url, Type type, Gson gson, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.gson = gson;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the bytes with the charset named in the Content-Type header, falling back to
            // Volley's default charset when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Cache headers are parsed so that Volley can store and reuse the entry according to
            // the server's caching rules.
            return Response.success(gson.fromJson(json, type),
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // An unknown charset and malformed JSON both end here, wrapped as the cause of the
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
