/*
 * Volley POST request that sends a string as the JSON body and decodes the reply with Gson into
 * the given Type. It parses the reply exactly as GsonGetRequest does, so both request kinds report
 * results and parse errors the same way.
 */
package com.caldatro.artemislite.motion.bowdometer.BSB.helper;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public class GsonPostRequest<T> extends JsonRequest<T> {
    private final Response.Listener<T> listener;
    private final Gson gson;
    private final Type type;

    public GsonPostRequest(String url, String data, Type type, Gson gson, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // JsonRequest supplies the body and its JSON content type. It also receives the listener,
        // but delivery runs through the local field because deliverResponse is overridden.
        super(Method.POST, url, data, listener, errorListener);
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
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(gson.fromJson(json, type),
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // An unknown charset and malformed JSON both end here, so the error listener receives
            // a ParseError wrapping the cause.
            return Response.error(new ParseError(e));
        }
    }
}
