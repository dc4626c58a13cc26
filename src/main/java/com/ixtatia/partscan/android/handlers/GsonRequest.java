/*
 * Sends an HTTP GET and turns the response body into an object of the given class with Gson. The
 * object then goes to the success listener. Errors are first rewritten by
 * NetworkUtils.parseNetworkError with the stored Context. Each request gets the shared
 * single-attempt retry policy when it is built.
 */
package com.ixtatia.partscan.android.handlers;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ixtatia.partscan.android.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Common stack for PartScan Volley Requests that need GSON serialization functionality
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;
    private final Context context;

    public GsonRequest(Context context,
                       String url,
                       Class<T> clazz,
                       Map<String, String> headers,
                       Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        // The error listener is handed to Request, which delivers errors itself, so this class
        // keeps only the success listener.
        super(Method.GET, url, errorListener);
        this.context = context;
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
        // Zero retries with a multiplier of 1 means one attempt, bounded by
        // PartScanVolley.DEFAULT_TIMEOUT milliseconds.
        this.setRetryPolicy(new DefaultRetryPolicy(
                PartScanVolley.DEFAULT_TIMEOUT, PartScanVolley.DEFAULT_RETRIES, 1f));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null headers map means Volley's default headers are used.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded with the charset named in Content-Type, or with UTF-8 when none
            // is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Cache headers parsed from the response are passed along, so Volley's disk cache can
            // store and reuse the entry.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Every error passes through NetworkUtils with the stored Context before the error
        // listener sees it.
        return NetworkUtils.parseNetworkError(volleyError, context);
    }
}
