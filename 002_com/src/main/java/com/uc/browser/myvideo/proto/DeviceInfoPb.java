package com.uc.browser.myvideo.proto;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * The device facts sent with every video request. Fields are tagged 1 up, in the order declared.
 */
public class DeviceInfoPb extends ProtoMessage {
    protected final int structId = resolveTypeId("com.uc.browser.myvideo.proto.DeviceInfoPb".hashCode());
    public ProtoString imei;
    public ProtoString model;
    public int screenWidth;
    public int screenHeight;
    public ProtoString imsi;
    public ProtoString cpuType;
    public ProtoString macAddress;

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new DeviceInfoPb() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("DeviceInfoPb", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (imei != null)
            struct.putString(1, "imei", imei);
        if (model != null)
            struct.putString(2, "model", model);
        struct.putInt(3, "screenWidth", screenWidth);
        struct.putInt(4, "screenHeight", screenHeight);
        if (imsi != null)
            struct.putString(5, "imsi", imsi);
        if (cpuType != null)
            struct.putString(6, "cpuType", cpuType);
        if (macAddress != null)
            struct.putString(7, "macAddress", macAddress);
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null)
            return true;
        imei = struct.getString(1);
        model = struct.getString(2);
        screenWidth = struct.getInt(3);
        screenHeight = struct.getInt(4);
        imsi = struct.getString(5);
        cpuType = struct.getString(6);
        macAddress = struct.getString(7);
        return true;
    }
}
