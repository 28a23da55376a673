/*
 * Static helpers over the agoo BaseRegistrar for push registration. register checks the app key,
 * secret and ttId, sets the UT version and then calls baseRegister. updateTag and bindUser build
 * MtopProxyRequests for push device APIs and send them asynchronously only while isRegistered
 * holds. handleError tells whether an error code is one of four device errors.
 */
package com.ucweb.message;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.android.agoo.client.BaseRegistrar;
import org.android.agoo.client.MtopProxyRequest;
import org.android.agoo.client.MtopProxyResponseHandler;
import org.android.agoo.client.UT;

public class UcwebRegister extends BaseRegistrar {

    /**
     * The four codes for which handleError returns true.
     */
    private static final String ERROR_INVALID_DEVICE_ID = "ER_PARAM_DEVICE_ID";
    private static final String ERROR_DEVICE_NOT_FOUND = "ER_DEVICE_NOT_FOUND";
    private static final String ERROR_DEVICE_DEV_ID_NOT_MATCH = "ER_DEVICE_DEV_ID_NOT_MATCH";
    private static final String ERROR_DEVICE_APP_NOT_MATCH = "ER_DEVICE_APP_NOT_MATCH";

    // public constants
    public static final String BIND_USER_ERROR = "504.1";
    /**
     * bindUser reports BIND_USER_ERROR for an empty token; targetRequest passes the same "504"
     * string literally when the device is not registered.
     */
    public static final String DEVICETOKEN_ERROR = "504";

    public static void setDebug(Context context, boolean isDebug) {
        // Passes false as the third argument of the inherited setDebug.
        setDebug(context, isDebug, false);
    }

    /**
     * 接入方向UC推送提供的appKey等appSecret等信息
     */
    public static void register(Context context, String appKey, String appSecret, String ttId) {
        // TextUtils.isEmpty makes an empty string fail the same way as null, with a
        // NullPointerException naming the argument, before any registration step runs.
        if (TextUtils.isEmpty(appKey)) {
            throw new NullPointerException("appKey==null");
        }
        if (TextUtils.isEmpty(appSecret)) {
            throw new NullPointerException("appSecret==null");
        }
        if (TextUtils.isEmpty(ttId)) {
            throw new NullPointerException("ttId==null");
        }
        setUTVersion(context, UT.UCWEB_UT);
        baseRegister(context, appKey, appSecret, ttId);
    }

    public static void updateTag(Context context, Set tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        List vlist = new ArrayList(tags.size());
        // The loop body is empty; the update clause wraps each tag in double quotes, so tags a and
        // b give the list text ["a", "b"] in the set's iteration order.
        for (Iterator iterator = tags.iterator(); iterator.hasNext(); vlist.add("\"" + (String) iterator
                .next() + "\""))
            ;
        MtopProxyRequest request = new MtopProxyRequest();
        request.setApi("mtop.push.device.updateTag");
        request.setV("4.0");
        request.putParams("tags", vlist.toString());
        // If the device is not registered, the request is built and then dropped with no error.
        if (isRegistered(context)) {
            sendAsynMtop(context, request);
        }
    }

    /**
     * 接入方通过调用绑定接口将回调传入的s_token绑定到UC推送
     * 
     * @param token s_token
     */
    public static void bindUser(Context context, String token) {
        bindUser(context, token, null);
    }

    /**
     * 接入方通过调用绑定接口将回调传入的s_token绑定到UC推送
     * 
     * @param token s_token
     */
    public static void bindUser(Context context, String token,
            IBindUser callback) {
        // An empty token sends nothing; the callback, if given, gets BIND_USER_ERROR.
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onFailure(BIND_USER_ERROR, "sToken == null");
            }
        } else {
            MtopProxyRequest mtopproxyrequest = new MtopProxyRequest();
            mtopproxyrequest.setApi("mtop.push.device.bindUser");
            mtopproxyrequest.setV("4.0");
            // The token is sent both as the request's session id and as the s_token parameter.
            mtopproxyrequest.setSId(token);
            mtopproxyrequest.putParams("s_token", token);
            targetRequest(context, mtopproxyrequest, new RequestDispatcher(context, callback));
        }
    }

    private static void targetRequest(Context context, MtopProxyRequest mtopproxyrequest,
            MtopProxyResponseHandler mtopproxyresponsehandler) {
        String deviceToken = "ajflajdflajflajflajlfajldfjalfdj";
        // Only a registered device gets the push_token parameter and an async send; otherwise the
        // handler's onFailure is called at once with "504".
        if (isRegistered(context)) {
            mtopproxyrequest.putParams("push_token", deviceToken);
            sendAsynMtop(context, mtopproxyrequest, mtopproxyresponsehandler);
        } else {
            mtopproxyresponsehandler.onFailure("504", "deviceToken == null");
        }
    }

    public static boolean handleError(Context context, String errorCode) {
        // TextUtils.equals accepts null, so a null errorCode matches nothing and yields false.
        if (TextUtils.equals(errorCode, ERROR_DEVICE_NOT_FOUND)) {
            return true;
        }
        if (TextUtils.equals(errorCode, ERROR_INVALID_DEVICE_ID)) {
            return true;
        }
        if (TextUtils.equals(errorCode, ERROR_DEVICE_DEV_ID_NOT_MATCH)) {
            return true;
        }
        if (TextUtils.equals(errorCode, ERROR_DEVICE_APP_NOT_MATCH)) {
            return true;
        }
        return false;
    }
}
