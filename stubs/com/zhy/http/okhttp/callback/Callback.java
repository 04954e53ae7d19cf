// Stand-in for okhttputils (com.zhy.http.okhttp): what a request reports to.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Called on the caller's thread just before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** Progress of a body being read, from 0 to 1 of total bytes (main thread). */
    public void inProgress(float progress, long total, int id) {
    }

    /** Turns a successful response into the result (network thread). */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** The request failed; response is null when no response arrived. */
    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** A one-line description of a failure, from the response status when there is one. */
    public String validateError(Exception e, Response response) {
        if (response != null) {
            return "HTTP " + response.code() + " " + response.message();
        }
        if (e != null) {
            return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
        }
        return "request failed";
    }
}
