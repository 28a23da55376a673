package com.uc.config;

import com.uc.business.RequestUtils;
import com.uc.business.device.DeviceParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * Builds the requests to a us server. Each build starts with init and reset, then adds the
 * parameter groups: the client's (common, device, app, stats), the resources asked for and the
 * server's own. Resources go in "items" as "code:checksum" pairs joined with ",".
 */
final class UsRequestBuilder {
    private static final String[] APP_KEYS = {"sn", "sn2", "dn", "cp_param", "ext_param"};

    private String url;
    private int mode;
    private UsServerRequest request;

    final void init(String url, int mode) {
        this.url = url;
        this.mode = mode;
    }

    final void reset() {
        this.request = new UsServerRequest();
        this.request.putParam(UsServerRequest.KEY_URL, this.url);
        this.request.putParam("server_type", String.valueOf(this.mode));
        this.request.setPost(true);
    }

    final void setForceUpdate(boolean force) {
        this.request.putParam("force", force ? "1" : "0");
    }

    final void markUpdate() {
        this.request.putParam("update", "1");
    }

    final void addCommonParams() {
        RequestUtils.prepare(this.request.params);
    }

    final void addDeviceParams() {
        DeviceParams params = DeviceParams.current();
        if (params != null) {
            for (Object o : params.values.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (e.getKey() != null && e.getValue() != null) {
                    this.request.putParam(e.getKey().toString(), e.getValue().toString());
                }
            }
        }
    }

    final void addAppParams() {
        BaseInfoManager info = BaseInfoManager.getInstance();
        for (String key : APP_KEYS) {
            String value = info.getBaseInfo(key);
            if (value != null) {
                this.request.putParam(key, value);
            }
        }
    }

    final void addStatParams() {
        String flag = BaseInfoManager.getInstance().getBaseInfo("st_flag");
        if (flag != null) {
            this.request.putParam("st_flag", flag);
        }
    }

    /**
     * Adds the resources asked for; withSums sends the checksum of the copy held, so the server
     * answers only for changed ones. A null list asks for none by name.
     */
    final void addItems(ArrayList items, boolean withSums) {
        if (items == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : items) {
            UsItemKey key = (UsItemKey) o;
            if (key == null || key.getKey() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(key.getKey());
            if (withSums && key.getSum() != null) {
                sb.append(':').append(key.getSum());
            }
        }
        this.request.putParam("items", sb.toString());
    }

    final void addServer(UsServer server) {
        this.request.server = server;
        if (server != null) {
            this.request.putParam("interval", String.valueOf(server.interval));
        }
    }

    final UsServerRequest build() {
        return this.request;
    }
}
