package com.uc.business.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;
import java.util.ArrayList;

/**
 * A us server response: base values, parameters, an optional notice and the data items.
 */
public class UsPacket extends ProtoMessage {
    protected final int structId = resolveTypeId(1414473456);
    public ProtoString sn;
    public ProtoString dn;
    public ProtoString cpParam;
    public ProtoString extParam;
    public int stFlag;
    public ProtoString spider;
    public ArrayList params = new ArrayList();
    public ArrayList items = new ArrayList();
    /** The packet's notice, or null when it has none. */
    public UsNotice notice;

    public UsPacket() {
        stFlag = -1;
    }

    @Override
    protected ProtoFactory createQuake(int id) {
        return typeKind(id) == 1 && id == structId ? new UsPacket() : null;
    }

    @Override
    protected ProtoStruct createStruct() {
        return new ProtoStruct("UsPacket", structId);
    }

    @Override
    protected boolean serializeTo(ProtoStruct struct) {
        if (sn != null) {
            struct.setString(1, "sn", sn);
        }
        if (dn != null) {
            struct.setString(2, "dn", dn);
        }
        if (cpParam != null) {
            struct.setString(3, "cpParam", cpParam);
        }
        if (extParam != null) {
            struct.setString(4, "extParam", extParam);
        }
        struct.setInt(5, "stFlag", stFlag);
        if (spider != null) {
            struct.setString(6, "spider", spider);
        }
        for (Object o : params) {
            struct.addMessage(7, "params", (UsParam) o);
        }
        if (notice != null) {
            struct.setMessage(8, "notice", notice);
        }
        for (Object o : items) {
            struct.addMessage(9, "items", (UsItem) o);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(ProtoStruct struct) {
        if (struct == null) {
            return true;
        }
        sn = struct.getString(1);
        dn = struct.getString(2);
        cpParam = struct.getString(3);
        extParam = struct.getString(4);
        stFlag = struct.getInt(5);
        spider = struct.getString(6);
        params.clear();
        for (int i = 0, n = struct.getCount(7); i < n; i++) {
            UsParam child = (UsParam) new UsParam().serializeFrom(struct, 7, i);
            if (child != null) {
                params.add(child);
            }
        }
        notice = (UsNotice) new UsNotice().serializeFrom(struct, 8);
        items.clear();
        for (int i = 0, n = struct.getCount(9); i < n; i++) {
            UsItem child = (UsItem) new UsItem().serializeFrom(struct, 9, i);
            if (child != null) {
                items.add(child);
            }
        }
        return true;
    }
}
