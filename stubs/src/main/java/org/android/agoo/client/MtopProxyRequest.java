package org.android.agoo.client;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Agoo push client's proxied server request (the push service can't be had
 * here): it holds the api name, version, session id and parameters that the code sets.
 */
public class MtopProxyRequest {
    private String api;
    private String v;
    private String sId;
    private final Map<String, String> params = new HashMap<String, String>();

    public void setApi(String api) {
        this.api = api;
    }

    public String getApi() {
        return this.api;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getV() {
        return this.v;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSId() {
        return this.sId;
    }

    public void putParams(String key, String value) {
        this.params.put(key, value);
    }

    public Map<String, String> getParams() {
        return this.params;
    }
}
