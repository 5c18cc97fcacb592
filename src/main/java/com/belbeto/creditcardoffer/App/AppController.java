/*
 * Keeps a static reference to the running Application, set in onCreate, and lazily builds the one
 * Volley queue that addToRequestQueue feeds. The queue's HurlStack rewrites each URL just before
 * opening it. The system property is read on every request, so setting it later still takes
 * effect.
 */
package com.belbeto.creditcardoffer.App;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The Application: holds the one Volley queue. When the system property "backend.url" is set,
 * every "https://backend.example/" URL is sent to that address instead.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Returns null until the Application's onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built on first use and reused afterwards; it is given the application context, so it
        // holds no activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    String backend = System.getProperty("backend.url");
                    return backend == null ? originalUrl : originalUrl.replace("https://backend.example/", backend);
                }
            }));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
