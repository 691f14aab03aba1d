// Stand-in for the Callback base class of okhttputils (com.zhy.http.okhttp.callback).
// Written from this app's only caller (update/info/UpdateInfoActivity via FileCallBack).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Called on the main thread while the body is read; progress runs from 0 to 1. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Turns the response into the result; runs on the background thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
