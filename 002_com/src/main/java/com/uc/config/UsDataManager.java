package com.uc.config;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.base.data.proto.ProtoString;
import com.uc.browser.UsItemListener;
import com.uc.business.BusinessListener;
import com.uc.business.BusinessResult;
import com.uc.business.BusinessType;
import com.uc.business.Request;
import com.uc.business.RequestListener;
import com.uc.business.RequestParams;
import com.uc.business.RequestSender;
import com.uc.business.UsConstants;
import com.uc.business.data.PreloadKeyItem;
import com.uc.business.data.PreloadKeyList;
import com.uc.business.data.UsItem;
import com.uc.business.data.UsNotice;
import com.uc.business.data.UsPacket;
import com.uc.business.data.UsParam;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.util.codec.CompressUtils;
import com.uc.util.system.SystemHelper;
import com.uc.util.text.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class UsDataManager implements RequestListener {

    /**
     * Hold the UsDataManager singleton instance.
     */
    private static UsDataManager instance = new UsDataManager();

    /**
     * The businessCallbacks is used to save all references of
     * business listeners added to this UsDataManager.
     */
    private ArrayList businessCallbacks = new ArrayList();

    /**
     * The baseDataListeners is used to save all references of
     * base data listeners added to this UsDataManager.
     */
    private ArrayList baseDataListeners = new ArrayList();

    /**
     * This Map save item listeners which is registered. And the item listener
     * is saved as a weak reference. The key of the hash map is the US item key.
     * The value of the hash map is the referenced weak reference of the item listener.
     */
    private HashMap itemListeners = new HashMap();

    /**
     * All us item handlers are maintained by the unique item handler list.
     */
    private ArrayList itemHandlers = new ArrayList();

    /**
     * The UC server request sender.
     */
    public RequestSender requestSender = new RequestSender();

    /**
     * The UC server request builder.
     */
    private UsRequestBuilder requestBuilder = new UsRequestBuilder();

    /**
     * The external listener which is notified of the notice in a us packet.
     */
    public NoticeListener listener;

    /**
     * Implement the Singleton pattern, so UsDataManager constructor is set to private.
     * to prevent other instance creation.
     */
    private UsDataManager() {
        // This registers the manager so that every send through this sender reports back to
        // onResponse or onRequestFailed.
        requestSender.setListener(this);
    }

    /**
     * Retrieve the UsDataManager singleton instance.
     *
     * @return the singleton UsDataManager.
     */
    public static UsDataManager getInstance() {
        return instance;
    }

    /**
     * Build request
     * @param reqCode the url to request for the request type 5
     * @param reqType 1 check, 2 update, 3 force update, 4 additional, 5 specified url
     * @param o
     *    for 1, 3 and 4 the UsServer
     *    for 2 a map with key "server" (UsServer) and key "items" (ArrayList)
     *    for 5 unused
     * @return the built request, or null
     */
    public final Request buildRequest(String reqCode, int reqType, Object o) {
        Request request = null;
        if (1 == reqType) {
            UsServer server = (UsServer) o;
            request = buildServerRequest(server);
        } else if (2 == reqType) {
            HashMap map = (HashMap) o;
            UsServer server = (UsServer) map.get("server");
            ArrayList itemList = (ArrayList) map.get("items");

            // The builder is one shared instance, so every path calls init and reset before adding
            // params; otherwise state from the previous build would carry over. Unlike type 1, the
            // item list comes from the map instead of server.items, and addItems gets false.
            requestBuilder.init(server.getUrl(), server.mode);
            requestBuilder.reset();
            requestBuilder.setForceUpdate(false);
            requestBuilder.addCommonParams();
            requestBuilder.addDeviceParams();
            requestBuilder.addAppParams();
            requestBuilder.addStatParams();
            requestBuilder.addItems(itemList, false);
            requestBuilder.addServer(server);
            request = requestBuilder.build();
        } else if (3 == reqType) {
            UsServer server = (UsServer) o;
            requestBuilder.init(server.getUrl(), server.mode);
            requestBuilder.reset();
            // Force update sends no explicit item list: addItems gets null with true.
            requestBuilder.setForceUpdate(true);
            requestBuilder.addCommonParams();
            requestBuilder.addDeviceParams();
            requestBuilder.addAppParams();
            requestBuilder.addStatParams();
            requestBuilder.addItems(null, true);
            requestBuilder.addServer(server);
            request = requestBuilder.build();
        } else if (4 == reqType) {
            UsServer server = (UsServer) o;
            if (server.mode == 0) {
                buildServerRequest(server);
                // Type 4 reuses the builder state left by buildServerRequest, then marks it as an
                // update and builds again. Only mode 0 servers get a request; other modes return
                // null.
                requestBuilder.markUpdate();
                request = requestBuilder.build();
            }
        } else if (5 == reqType) {
            // An empty url means type 5 returns null, so callers such as onResponse pass that null
            // on to the sender.
            if (!StringUtils.isEmpty(reqCode)) {
                requestBuilder.init(reqCode, 0);
                requestBuilder.reset();
                requestBuilder.setForceUpdate(false);
                requestBuilder.addCommonParams();
                requestBuilder.addDeviceParams();
                requestBuilder.addAppParams();
                requestBuilder.addStatParams();
                request = requestBuilder.build();
            }
        }

        return request;
    }

    private UsServerRequest buildServerRequest(UsServer server) {
        requestBuilder.init(server.getUrl(), server.mode);
        requestBuilder.reset();
        requestBuilder.setForceUpdate(false);
        requestBuilder.addCommonParams();
        requestBuilder.addDeviceParams();
        requestBuilder.addAppParams();
        requestBuilder.addStatParams();
        requestBuilder.addItems(server.items, true);
        requestBuilder.addServer(server);
        return requestBuilder.build();
    }

    /**
     * Add the BaseDataListener instance.
     *
     * @param dataListener the listener which will be added as a weak reference,
     * @see java.lang.ref.WeakReference.
     */
    public final void addBaseDataListener(BaseDataListener dataListener) {
        if (dataListener != null) {
            // There is no duplicate check, so a listener added twice is notified twice.
            baseDataListeners.add(new WeakReference(dataListener));
        }
    }

    /**
     * Add the BusinessListener instance.
     *
     * @param callback the listener which will be added as a weak reference,
     * @see java.lang.ref.WeakReference.
     */
    public final void addBusinessCallback(BusinessListener callback) {
        if (BusinessType.TYPE_US == BusinessType.TYPE_US) {
            if (callback != null) {
                businessCallbacks.add(new WeakReference(callback));
            }
        }
    }

    /**
     * remove the BusinessListener instance.
     *
     * @param callback the listener which will be removed.
     */
    public final void removeBusinessCallback(BusinessListener callback) {
        if (BusinessType.TYPE_US == BusinessType.TYPE_US) {
            if (callback != null) {
                Iterator callbackItr = businessCallbacks.iterator();
                WeakReference weakCallback = null;
                // Breaking right after the removal keeps the iterator from advancing over the
                // modified list. Only the first matching reference is removed.
                while (callbackItr.hasNext()) {
                    weakCallback = (WeakReference) callbackItr.next();
                    if (weakCallback != null) {
                        BusinessListener _callback = (BusinessListener) weakCallback.get();
                        if (_callback == callback) {
                            businessCallbacks.remove(weakCallback);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Register the target listener for the specified us item.
     *
     * @param itemKey the specified us item resource code.
     * @param itemListener the listener which will be registered for the specified
     *        us item.
     */
    public final void addItemListener(String itemKey, UsItemListener itemListener) {
        if (itemListener != null && !StringUtils.isEmpty(itemKey)) {
            // There is one listener per key, so registering again for the same key replaces the
            // earlier listener.
            itemListeners.put(itemKey, new WeakReference(itemListener));
        }
    }

    /**
     * Add us item handler
     *
     * @param handler: specific item handler
     */
    public final void addItemHandler(UsItemHandler handler) {
        // The contains check keeps each handler once by equals, and registration order decides
        // which handler matches first.
        if (handler != null && !itemHandlers.contains(handler)) {
            itemHandlers.add(handler);
        }
    }

    /**
     * According to the item's resCode to find appropriate item handler.
     *
     * @param resCode: the resCode of us item.
     * @return the matching handler, or null.
     */
    private UsItemHandler findItemHandler(String resCode) {
        if (!StringUtils.isEmpty(resCode)) {
            Iterator itemHandlerItr = itemHandlers.iterator();
            UsItemHandler itemHandler = null;
            // The first handler that matches wins, so a broader matcher registered earlier hides
            // later ones.
            while (itemHandlerItr.hasNext()) {
                itemHandler = (UsItemHandler) itemHandlerItr.next();
                if (itemHandler != null && itemHandler.matches(resCode)) {
                    return itemHandler;
                }
            }
        }
        return null;
    }

    /**
     * Callback method for us server response data analyzing.
     *
     * @param request us server request.
     * @param bytes the response data bytes array.
     *
     * @see RequestListener#onResponse(Request, byte[]).
     */
    @Override
    public final void onResponse(Request request, byte[] bytes) {
        new StringBuilder("receive us server response, receive data len(bytes)=")
            .append(bytes != null ? bytes.length : 0);
        StatsModel.addCustomStats("usreq2");
        int serverType = 1;
        if (request != null) {
            new StringBuilder("the response us server url:")
                .append(request.getUrl());
            // The server type defaults to 1 when the request is null or has no parsable
            // "server_type".
            serverType = StringUtils.parseInt(request.getParam("server_type"), 1);
        }
        try {
            UsServerRequest usRequest = (UsServerRequest) request;
            // the response starts with a 16 byte header whose first byte is 92;
            // byte 1 flags compression, byte 2 flags encoding
            UsPacket packet;
            // A response is accepted only if it has at least the 16-byte header and byte 0 is 92;
            // anything else leaves packet null. For example, a 116-byte response yields a 100-byte
            // body copied from offset 16.
            if (bytes != null && bytes.length >= 16 && bytes[0] == 92) {
                // A response of exactly 16 bytes is a header with no body, and it is treated as an
                // empty packet rather than a failure.
                if (bytes.length == 16) {
                    packet = new UsPacket();
                } else {
                    byte encodeFlag = bytes[2];
                    boolean encoded = encodeFlag == 1 || encodeFlag == 11;
                    boolean compressed = bytes[1] == 1;
                    byte[] body = new byte[bytes.length - 16];
                    System.arraycopy(bytes, 16, body, 0, body.length);
                    // Decoding must come before decompression, because the compressed bytes are
                    // what was encoded. Encode flags 1 and 11 both mean encoded, and a null from
                    // the decoder drops the packet.
                    if (encoded && (body = SystemHelper.getInstance().nativeM9Decode(body)) == null) {
                        packet = null;
                    } else {
                        if (compressed) {
                            body = CompressUtils.decompress(body);
                        }
                        if (body != null) {
                            packet = new UsPacket();
                            if (!packet.parseFrom(body)) {
                                packet = null;
                            }
                        } else {
                            packet = null;
                        }
                    }
                }
            } else {
                packet = null;
            }
            if (packet != null) {
                String spider = packet.spider == null ? null : packet.spider.toString();
                if (StringUtils.isNotEmpty(spider)) {
                    //send request to get the specified page according to the spider url
                    Request spiderRequest = buildRequest(spider, 5, null);
                    requestSender.send(spiderRequest);
                }

                //notify us base data change
                notifyBaseDataChange(usRequest, packet);
                if (listener != null) {
                    UsNotice notice = packet.notice;
                    if (notice != null && StringUtils.isNotEmpty(notice.getId())) {
                        try {
                            listener.onNotice(notice.getId(),
                                    notice.message == null ? null : notice.message.toString(),
                                    notice.url == null ? null : notice.url.toString());
                        } catch (Throwable th) {
                        }
                    }
                }

                //parse the us item list and handle the items one by one.
                handleItemList(usRequest, packet);
            }
            // This is reached whether or not a packet was parsed, so an unparsable body still
            // reports code 0. Only a thrown exception turns into the error result with code -1.
            notifyBusinessResult(serverType);
        } catch (Throwable th) {
            notifyBusinessError(serverType, -1, "handle data error");
            new StringBuilder("handleBusinessData occured exception:")
                .append(th.getMessage());
        }
    }

    /**
     * Callback method when us server request is failed.
     *
     * @param errorId the failed error code.
     * @param msg the failed error message.
     * @param request the failed request.
     *
     * @see RequestListener#onRequestFailed(int, java.lang.String, Request).
     */
    @Override
    public final void onRequestFailed(int errorId, String msg, Request request) {
        new StringBuilder("request us failed, errorId:").append(errorId)
            .append(", errorMsg:").append(msg != null ? msg : "");
        StatsModel.addCustomStats("usreq3");
        int serverType = 1;
        if (request != null) {
            new StringBuilder("request failed us server url:")
                .append(request.getUrl());
            serverType = StringUtils.parseInt(request.getParam("server_type"), 1);
        }
        notifyBusinessError(serverType, errorId, msg);
    }

    /**
     * Notify us biz result success for the specified us server mode.
     *
     * @param serverType the specified us server mode.
     */
    private void notifyBusinessResult(int serverType) {
        Object[] params = new Object[] {String.valueOf(serverType), null};
        BusinessResult businessResult = new BusinessResult(
                BusinessType.TYPE_US,
                0,
                params);
        // Cleared weak references are skipped but never pruned. A callback that throws ends this
        // loop; inside onResponse that lands in the catch, so the error result is also sent.
        Iterator callbackItr = businessCallbacks.iterator();
        WeakReference weakCallback = null;
        while (callbackItr.hasNext()) {
            weakCallback = (WeakReference) callbackItr.next();
            if (weakCallback != null) {
                BusinessListener callback =
                    (BusinessListener) weakCallback.get();
                if (callback != null) {
                    callback.onBusinessResult(businessResult);
                }
            }
        }
    }

    /**
     * Notify us biz result error.
     *
     * @param serverType the specified us server mode.
     * @param errorId the error id about this us business execution.
     * @param errorMsg the error message about this us business execution.
     */
    private void notifyBusinessError(int serverType, int errorId, String errorMsg) {
        Object[] params = new Object[] {String.valueOf(serverType), errorMsg};
        BusinessResult businessResult = new BusinessResult(
                BusinessType.TYPE_US,
                errorId,
                params);
        Iterator callbackItr = businessCallbacks.iterator();
        WeakReference weakCallback = null;
        while (callbackItr.hasNext()) {
            weakCallback = (WeakReference) callbackItr.next();
            if (weakCallback != null) {
                BusinessListener callback =
                    (BusinessListener) weakCallback.get();
                if (callback != null) {
                    callback.onBusinessResult(businessResult);
                }
            }
        }
    }

    /**
     * Notify the us base data has been changed. The data passed along include the us
     * base params, without us packet items data.
     *
     * @param request the current request.
     * @param packet the UsPacket parsed from the response data.
     * @see BaseDataListener.
     */
    private void notifyBaseDataChange(RequestParams request, UsPacket packet) {
        int serverType = 1;
        if (request != null) {
            serverType = StringUtils.parseInt(request.getParam("server_type"), 1);
        }
        HashMap baseData = new HashMap();
        if (packet != null) {
            // sn, dn and cp_param are taken only from server type 0 responses. sn and dn skip
            // empty values, while cp_param and ext_param keep empty strings so they can be
            // cleared.
            if (serverType == 0) {
                String sn = packet.sn == null ? null : packet.sn.toString();
                if (StringUtils.isNotEmpty(sn)) {
                    baseData.put("sn", sn);
                }
                String dn = packet.dn == null ? null : packet.dn.toString();
                if (StringUtils.isNotEmpty(dn)) {
                    baseData.put("dn", dn);
                }
                String cpParam = packet.cpParam == null ? null : packet.cpParam.toString();
                if (cpParam != null) { // empty can be saved
                    baseData.put("cp_param", cpParam);
                }
            }
            String extParam = packet.extParam == null ? null : packet.extParam.toString();
            if (extParam != null) { // empty can be saved
                baseData.put("ext_param", extParam);
            }
            int stFlag = packet.stFlag;
            // An stFlag of -1 means absent, and no "st_flag" entry is written.
            if (-1 != stFlag) {
                baseData.put("st_flag", String.valueOf(stFlag));
            }

            //putting all params
            ArrayList paramList = packet.params;
            UsParam param = null;
            for (Iterator itr = paramList.iterator(); itr.hasNext();) {
                param = (UsParam) itr.next();
                if (StringUtils.isNotEmpty(param.getKey())) {
                    baseData.put(param.getKey(), param.value == null ? null : param.value.toString());
                }
            }
        }
        Iterator dataListeners = baseDataListeners.iterator();
        WeakReference weakDataLinstener = null;
        while (dataListeners.hasNext()) {
            weakDataLinstener = (WeakReference) dataListeners.next();
            if (weakDataLinstener != null) {
                BaseDataListener dataLinstener =
                    (BaseDataListener) weakDataLinstener.get();
                if (dataLinstener != null) {
                    // A throwing base data listener does not stop the remaining listeners.
                    try {
                        dataLinstener.onBaseDataChange(serverType, baseData);
                    } catch (Throwable th) {
                    }
                }
            }
        }
    }

    /**
     * Parse the item list in the us packet, and handle the items one by one.
     *
     * @param packet the UsPacket parsed from the server response data.
     * @see UsItem.
     */
    private void handleItemList(RequestParams request, UsPacket packet) {
        String reqUrl = null;
        if (request != null) {
            reqUrl = request.getParam("req_url");
        }
        ArrayList usItems = packet.items;
        UsItem item = null;
        for (Iterator itr = usItems.iterator(); itr.hasNext();) {
            item = (UsItem) itr.next();
            handleItem(reqUrl, item);
        }
    }

    public final void updateItems(HashMap itemGroup) {
        if (itemGroup == null) {
            return;
        }
        ArrayList items = (ArrayList) itemGroup.get("items");
        if (items == null) {
            return;
        }

        //handle the preloaded keys
        ArrayList cacheKeyList = new ArrayList();
        HashMap naviItem = null;
        HashMap itemMap = null;
        int len = items.size();

        // This do-while(false) is a block that break can leave early when there is no navi list or
        // it fails to parse. Removing the lp_navi_list entry mutates the caller's list, even when
        // parsing then fails.
        do {
            for (int i = 0; i < len; i++) {
                itemMap = ((HashMap) items.get(i));
                if (itemMap != null && "lp_navi_list"
                        .equals(itemMap.get("res_code"))) {
                    naviItem = itemMap;
                    items.remove(i);
                    break;
                }
            }
            if (naviItem == null) {
                break;
            }
            PreloadKeyList list = new PreloadKeyList();
            byte[] data = (byte[]) naviItem.get("res_data");
            if (!ParamDataUtil.parseData(data, list)) {
                break;
            }
            PreloadKeyItem keyItem = null;
            for (Iterator itr = list.keyItems.iterator(); itr
                    .hasNext();) {
                keyItem = (PreloadKeyItem) itr.next();
                String key = keyItem.getKey();
                if (StringUtils.isNotEmpty(key)) {
                    cacheKeyList.add(key);
                }
            }

            if (!cacheKeyList.isEmpty()) {
                //dispatch the preload keys
                Message2 cacheEvent = new Message2(
                        NotificationCenter.ID_PRELOAD_KEYS,
                        cacheKeyList.clone());
                NotificationCenter.getInstance().dispatch(cacheEvent);
                cacheKeyList.add("lp_navi");
            }
        } while (false);

        //sync the preload key items and the uc param item now
        ArrayList needSyncKeysList = new ArrayList();
        needSyncKeysList.addAll(cacheKeyList);
        needSyncKeysList.add("sl_uc_param");

        ArrayList prepareUpdateItems = new ArrayList(needSyncKeysList.size());
        String currKey = null;
        for (Iterator itr = needSyncKeysList.iterator(); itr.hasNext();) {
            currKey = (String) itr.next();
            for (int i = 0; i < items.size(); i++) {
                itemMap = (HashMap) items.get(i);
                if (currKey.equals((String) itemMap.get("res_code"))) {
                    items.remove(i);
                    prepareUpdateItems.add(itemMap);
                    break;
                }
            }
        }
        if (!prepareUpdateItems.isEmpty()) {
            for (Iterator itr = prepareUpdateItems.iterator(); itr.hasNext();) {
                itemMap = (HashMap) itr.next();
                handleItemMap(itemMap);
            }

            // The result is reported with server type 0, and only when at least one item was
            // handled.
            notifyBusinessResult(0);
        }
    }

    private void handleItemMap(HashMap itemMap) {
        if (itemMap != null) {
            String resCode = (String) itemMap.get("res_code");
            String sum = (String) itemMap.get("sum_info");
            String recycle = (String) itemMap.get("recycle");
            byte[] data = (byte[]) itemMap.get("res_data");
            //manually construct UsItem
            UsItem item = new UsItem();
            item.resCode = resCode == null ? null : ProtoString.fromString(resCode);
            item.sum = sum == null ? null : ProtoString.fromString(sum);
            item.recycle = StringUtils.parseInt(recycle, UsConstants.DEFAULT_RECYCLE);
            item.state = 0;
            item.isNotify = 0;
            // needSave is set to 1 so that, with no listener or handler, handleItem stores the
            // data. Item fields stay null when the map lacks them, and recycle falls back to the
            // default when it is missing or unparsable.
            item.needSave = 1;
            item.resData = data;

            //handle the parsed us item.
            handleItem(null, item);
        }
    }

    public final void syncItems(HashMap itemGroup, boolean async, boolean specified) {
        if (itemGroup == null) {
            return;
        }
        ArrayList items = (ArrayList) itemGroup.get("items");
        if (items == null || items.isEmpty()) {
            return;
        }

        // Filtering applies only to a plain sync. It drops null entries, empty codes, "init",
        // resources already stored and keys the current server already lists.
        if (!async && !specified) {
            HashSet uoKeys = new HashSet();
            UsServer currServer = UsRecordStore.getInstance().getCurrentServer();
            if (currServer != null) {
                ArrayList usedItemKeys = currServer.items;
                for (Iterator itr = usedItemKeys.iterator(); itr.hasNext();) {
                    UsItemKey usedKey = (UsItemKey) itr.next();
                    if (usedKey != null && StringUtils.isNotEmpty(usedKey.getKey())) {
                        uoKeys.add(usedKey.getKey());
                    }
                }
            }

            HashMap item = null;
            String resCode = null;
            // The loop walks backwards so that removing index i never shifts an entry that is not
            // yet visited.
            for (int i = items.size() - 1; i >= 0; i--) {
                item = (HashMap) items.get(i);
                if (item == null) {
                    items.remove(i);
                } else {
                    resCode = (String) item.get("res_code");
                    if (StringUtils.isEmpty(resCode)
                            || resCode.equals("init")
                            || UsItemStore.contains(resCode)
                            || uoKeys.contains(resCode)) {
                        items.remove(i);
                    }
                }
            }
        }

        HashMap itemMap = null;
        for (Iterator itr = items.iterator(); itr.hasNext();) {
            itemMap = (HashMap) itr.next();
            handleItemMap(itemMap);
        }

        // Filtering can empty the list, yet the success result with type 0 is still sent, because
        // the empty check above runs before filtering.
        notifyBusinessResult(0);
    }

    /**
     * Dispatch a us item to its listener or handler, or store its data.
     *
     * @param reqUrl the url of the request the item came from.
     * @param item the parsed us item.
     */
    private void handleItem(String reqUrl, UsItem item) {
        if (item != null) {
            final String resCode = item.getResCode();
            new StringBuilder("handleUsItem, resCode=").append(resCode)
                .append(", data len(bytes)=").append(item.resData != null ? item.resData.length : 0);
            try {
                //Notify the related us item listener first.
                UsItemListener itemListener = null;
                // Dispatch priority is item listener, then item handler, then plain storage; only
                // one of them sees the item. A listener whose referent was collected is removed
                // here, and the item falls through to the handler.
                if (!StringUtils.isEmpty(resCode)) {
                    WeakReference listenerRef = (WeakReference)
                            itemListeners.get(resCode);
                    if (listenerRef != null) {
                        itemListener = (UsItemListener) listenerRef.get();
                        if (itemListener == null) {
                            itemListeners.remove(resCode);
                        }
                    }
                }
                if (itemListener != null) {
                    itemListener.onUsItemChange(item);
                } else {
                    //Second to find the us item handler with the same resCode .
                    UsItemHandler itemHandler = findItemHandler(resCode);
                    if (itemHandler != null) {
                        itemHandler.handle(item);
                    } else {
                        String key = item.getResCode();
                        // A sum of "00000000" marks the resource as expired, so its stored data is
                        // removed instead of saved.
                        boolean expire = "00000000"
                            .equals(item.getSum());
                        if (!expire && item.needSave == 1) {
                            UsItemStore.save(key, ParamDataUtil.extractData(item));
                            // Clearing needSave keeps the same item from being stored twice.
                            item.needSave = 0;
                        } else if (expire) {
                            UsItemStore.remove(key);
                        }
                    }
                }
                //update the us record store
                UsRecordStore.getInstance().updateRecord(reqUrl, item);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Returns false only when the sn is ready, the mx_key is there or this is no
     * cover install, the current server has item keys and the navi resource is
     * already stored. When the navi resource is not stored in that case, the navi
     * key is added to the current server record.
     *
     * @return whether the us navigation should be requested now.
     */
    public static boolean shouldRequestNavi() {
        boolean shouldRequest = true;
        UsRecordStore usRecordStore = UsRecordStore.getInstance();
        UsServer currServer = usRecordStore.getCurrentServer();

        String sn = BaseInfoManager.getInstance().getBaseInfo("sn");
        boolean coverMode = SettingModel.isCoverInstall();
        boolean mxKeyExist = SettingModel.hasMXKey();
        if (!StringUtils.isEmpty(sn)
                && (!coverMode || mxKeyExist)
                && currServer != null && !currServer.items.isEmpty()) {
            if (!UsItemStore.contains("lp_navi")) {
                // When the navi resource is missing, its key is added to the current server record
                // so the next request fetches it, and true is still returned.
                usRecordStore.addItemKey(currServer.getUrl(), "lp_navi");
            } else {
                shouldRequest = false;
            }
        }

        return shouldRequest;
    }

    public static boolean saveResData(String key, byte[] data) {
        return UsItemStore.save(key, data);
    }

    public static boolean removeResData(String key) {
        return UsItemStore.remove(key);
    }

    /** Returns false when no us server is known yet, so nothing was requested. */
    public final boolean requestServerUpdate() {
        UsServer currServer = UsRecordStore.getInstance().getCurrentServer();
        Request usServerRequest;
        if (currServer != null) {
            usServerRequest = buildRequest(
                    null,
                    3,
                    currServer);
            requestSender.send(usServerRequest);
            // The server is marked as force-updated right after send, whatever send returns.
            UsRecordStore.getInstance().markForceUpdated(currServer);
        }
        return currServer != null;
    }

    public final boolean requestServerCheck() {
        boolean sent = false;
        UsServer currServer = UsRecordStore.getInstance().getCurrentServer();
        Request usServerRequest;
        if (currServer != null) {
            usServerRequest = buildRequest(
                    null,
                    1,
                    currServer);
            // This returns false when there is no current server or the sender does not send.
            sent = requestSender.send(usServerRequest);
        }

        return sent;
    }
}
