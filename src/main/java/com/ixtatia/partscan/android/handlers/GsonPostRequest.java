/*
 * Sends an HTTP POST whose body is a JSON string the caller has already built, then turns the
 * response body into an object of the given class with Gson. Each request gets the shared timeout
 * and retry settings when it is built. A successful parse goes to the stored success listener.
 * Network failures are first passed through NetworkUtils.parseNetworkError with the stored Context
 * and then reach the error listener.
 */
package com.ixtatia.partscan.android.handlers;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.ixtatia.partscan.android.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Common stack for PartScan Volley Requests that need GSON serialization functionality
 */
public class GsonPostRequest<T> extends JsonRequest<T> {

    /**
     * Each request owns its own Gson instance, and this instance is used only to read the
     * response.
     */
    private final Gson gson = new Gson();
    private final Class<T> responseClass;
    private final Context context;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;
    /**
     * Kept so that deliverError can call it directly.
     */
    private Response.ErrorListener errorListener;

    public GsonPostRequest(Context context,
                           String url,
                           Class<T> responseClass,
                           String postContent,
                           Map<String, String> headers,
                           Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
        // JsonRequest sends postContent unchanged as the request body, so the caller must supply
        // JSON text that is already serialized.
        super(Method.POST, url, postContent, listener, errorListener);
        this.context = context;
        this.responseClass = responseClass;
        this.headers = headers;
        this.listener = listener;
        this.errorListener = errorListener;
        // With DEFAULT_RETRIES set to 0 and a multiplier of 1, the request makes a single attempt
        // that times out after PartScanVolley.DEFAULT_TIMEOUT milliseconds.
        this.setRetryPolicy(new DefaultRetryPolicy(
                PartScanVolley.DEFAULT_TIMEOUT, PartScanVolley.DEFAULT_RETRIES, 1f));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // If headers is null, the request falls back to Volley's default headers, so the caller
        // can pass null when no extra headers are needed.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Volley calls this before deliverError, so the error listener receives the VolleyError
        // returned by NetworkUtils rather than the raw one.
        return NetworkUtils.parseNetworkError(volleyError, context);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type response header and falls back to UTF-8 when
            // that header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(gson.fromJson(json, responseClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // A bad charset or malformed JSON becomes a ParseError, which Volley then delivers to
            // the error listener.
            return Response.error(new ParseError(e));
        }
    }
}
