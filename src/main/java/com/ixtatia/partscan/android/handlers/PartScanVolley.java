/*
 * Owns a single Volley RequestQueue backed by a 16 MiB disk cache in the app cache directory and a
 * HurlStack network. The queue is created and started in the constructor and then used for adding
 * and cancelling requests.
 */
package com.ixtatia.partscan.android.handlers;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

public class PartScanVolley {

    // Network timeout and retry defaults
    public static final int DEFAULT_TIMEOUT = 16000;
    /**
     * Used with a backoff multiplier of 1 by the request classes, so each request is tried once.
     */
    public static final int DEFAULT_RETRIES = 0;

    // Volley
    private RequestQueue mRequestQueue;

    public PartScanVolley(final Context context) {
        // The cache holds 16 × 1024 × 1024 = 16,777,216 bytes.
        mRequestQueue = getRequestQueue(new DiskBasedCache(context.getCacheDir(), 16 * 1024 * 1024),
                new BasicNetwork(new HurlStack()));
    }

    public void cancelAll(Object tag) {
        mRequestQueue.cancelAll(tag);
    }

    public RequestQueue getRequestQueue(Cache cache, Network network) {
        // Only the first call builds and starts a queue, and later calls return the existing one
        // and ignore their arguments.
        if (mRequestQueue == null) {
            mRequestQueue = new RequestQueue(cache, network);
            mRequestQueue.start();
        }

        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Object tag, Request<T> req) {
        // The tag is what cancelAll matches, so requests added without one cannot be cancelled by
        // tag.
        req.setTag(tag);
        mRequestQueue.add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
