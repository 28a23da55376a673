package com.uc.config;

import com.uc.base.data.proto.ProtoMessage;
import com.uc.business.data.UsItem;

/**
 * Reads us resource data: the bytes an item carries, and a message parsed from them.
 */
public final class ParamDataUtil {

    private ParamDataUtil() {
    }

    /** Parses data into message; false when there is no data or it doesn't parse. */
    public static boolean parseData(byte[] data, ProtoMessage message) {
        return data != null && message != null && message.parseFrom(data);
    }

    /** The resource data the item carries, or null. */
    public static byte[] extractData(UsItem item) {
        return item == null ? null : item.resData;
    }
}
