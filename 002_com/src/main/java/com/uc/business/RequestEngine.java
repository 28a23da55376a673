package com.uc.business;

import android.os.Handler;
import android.os.Looper;

import com.uc.base.config.ParamManager;
import com.uc.business.data.PreloadKeyItem;
import com.uc.business.data.PreloadKeyList;
import com.uc.config.UsItemStore;
import com.uc.request.RequestCallback;
import com.uc.request.RequestProvider;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Sends RequestManager's requests. Kind 1 goes to the dispatcher server (the "dispatcher_url" uc
 * parameter), kind 2 to the first server of the stored "localfoxy_list" resource. The answer is a
 * body of key=value lines; its values, or the failure, reach the callback on the main thread.
 */
public final class RequestEngine {
    public static final String PARAM_DISPATCHER_URL = "dispatcher_url";
    public static final String RES_LOCAL_FOXY = "localfoxy_list";

    private static final RequestEngine instance = new RequestEngine();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RequestEngine() {
    }

    public static RequestEngine getInstance() {
        return instance;
    }

    public static Task obtain(RequestProvider provider) {
        return new Task(provider);
    }

    /** The server address of the kind, or null when none is set. */
    static String urlFor(int kind) {
        if (kind == 1) {
            String url = ParamManager.getInstance().getParam(PARAM_DISPATCHER_URL);
            return url == null || url.length() == 0 ? null : url;
        }
        if (kind == 2) {
            PreloadKeyList list = new PreloadKeyList();
            if (UsItemStore.load(RES_LOCAL_FOXY, list)) {
                for (Object o : list.items) {
                    String key = o == null ? null : ((PreloadKeyItem) o).getKey();
                    if (key != null && key.length() > 0) {
                        return key;
                    }
                }
            }
        }
        return null;
    }

    /** The values of a body of key=value lines. */
    static HashMap parseValues(byte[] body) {
        HashMap values = new HashMap();
        if (body == null) {
            return values;
        }
        String text;
        try {
            text = new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            text = new String(body);
        }
        for (String line : text.split("\r?\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return values;
    }

    /** One request of a provider. */
    public static final class Task {
        private final RequestProvider provider;

        Task(RequestProvider provider) {
            this.provider = provider;
        }

        /** Sends the request of the kind; false when the kind has no server or nothing is sent. */
        public boolean send(final int kind, final RequestCallback callback) {
            String url = urlFor(kind);
            Request request = url == null ? null : this.provider.createRequest(url);
            if (request == null) {
                return false;
            }
            RequestSender sender = new RequestSender();
            sender.setListener(new RequestListener() {
                @Override
                public void onResponse(Request r, final byte[] data) {
                    instance.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(kind, parseValues(data));
                        }
                    });
                }

                @Override
                public void onRequestFailed(int errorId, String message, Request r) {
                    instance.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(kind);
                        }
                    });
                }
            });
            return sender.send(request);
        }
    }
}
