/*
 * Sends an HTTP GET through Volley and parses the reply body into an object of a caller-given
 * reflective type, using a Gson instance supplied by the caller. parseNetworkResponse decodes the
 * bytes and deserializes them, and deliverResponse hands the parsed object to the success
 * listener. A charset or JSON syntax failure becomes a ParseError for the error listener.
 */
package com.caldatro.artemislite.motion.sensor.bowdometer.BSB.Gson;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * Class to support queuing of HTTP GET requests whose JSON response is parsed with Gson
 */
public class GsonGetRequest<T> extends Request<T> {
    private final Gson gson;
    private final Type type;
    private final Response.Listener listener;

    public GsonGetRequest(String url, Type type, Gson gson, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, errorListener);
        this.gson = gson;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, and HttpHeaderParser falls back to
            // its default when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Cache headers are parsed so Volley can cache the result under the server's caching
            // rules.
            return Response.success(
                    gson.fromJson(json, type),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // Wrapping the exception routes the failure to the error listener instead of throwing.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
