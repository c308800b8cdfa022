/*
 * Sends a POST whose body is the given string through Volley's JsonRequest, and parses the reply
 * into a caller-given type using a Gson instance supplied by the caller. JsonRequest holds the
 * body and its content type. parseNetworkResponse decodes the bytes with the charset from the
 * headers and deserializes them, and deliverResponse passes the object to the listener kept in
 * this class. A charset or JSON syntax failure comes back as a ParseError.
 */
package com.caldatro.artemislite.motion.sensor.bowdometer.BSB.Gson;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * A request for parsing an application/json response as a gson object type with Volley.
 */
public class GsonPostRequest<T> extends JsonRequest<T> {
    private final Gson gson;
    private final Type type;
    private final Response.Listener listener;

    public GsonPostRequest(String url,
                           String requestBody,
                           Type type,
                           Gson gson,
                           Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
        // JsonRequest also receives the listener, but deliverResponse is overridden to use this
        // class's own copy of it.
        super(Method.POST, url, requestBody, listener, errorListener);
        this.gson = gson;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(
                    gson.fromJson(json, type),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // The caught exception is wrapped so Volley reports it through the error listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
