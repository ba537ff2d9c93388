/*
 * Builds the app's single Volley request queue on an HTTP stack that can rewrite request URLs, and
 * keeps the application context for code that reads assets. init must run before getRequestQueue
 * or the context is used; both are null until then.
 */
package com.evtaren.app.sgtrain.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's request queue.
 */
public final class MyVolley {
    /**
     * The setting: a system property that, when set (for example to http://127.0.0.1:8765), sends
     * every request to that scheme, host and port instead of the ones in its URL.
     */
    public static final String API_HOST_PROPERTY = "sgtrain.api.host";

    public static Context context;
    public static RequestQueue requestQueue;

    public static void init(Context context) {
        // The application context rather than the caller's, so the static field doesn't hold an
        // activity.
        MyVolley.context = context.getApplicationContext();
        final String apiHost = System.getProperty(API_HOST_PROPERTY);
        // The property is read once here; when set, the pattern swaps the scheme, host and port up
        // to the first slash and keeps the path and query.
        HurlStack.UrlRewriter urlRewriter = url -> apiHost == null ? url : url.replaceFirst("^https?://[^/]+", apiHost);
        requestQueue = Volley.newRequestQueue(MyVolley.context, new HurlStack(urlRewriter));
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
