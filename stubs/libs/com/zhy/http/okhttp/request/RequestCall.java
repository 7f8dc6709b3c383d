/*
 * Stand-in for com.zhy.http.okhttp.request.RequestCall (okhttputils, which no registry serves),
 * written from the app's call sites: runs the built request on the shared OkHttpClient and hands
 * the outcome to the callback on the main thread. A reply that is not 2xx, a failure and a
 * cancelled call all go to onError.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    /**
     * The id passed to every callback is fixed at 0 here, while in okhttputils it is the id set on
     * the request builder.
     */
    private final int id = 0;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Call getCall() {
        return call;
    }

    /**
     * Unlike okhttputils, this stub calls no onBefore or onAfter around the request and does not
     * replace a null callback with a default one.
     */
    public <T> void execute(final Callback<T> callback) {
        final Executor delivery = OkHttpUtils.getInstance().getDelivery();
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(delivery, call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendError(delivery, call, new IOException("Canceled!"), callback);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendError(delivery, call,
                                new IOException("request failed , reponse's code is : " + response.code()), callback);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    delivery.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(delivery, call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private void sendError(Executor delivery, final Call call, final Exception e, final Callback<?> callback) {
        delivery.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
