package com.uc.browser.homepage;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

/**
 * A named flag of a home card ("pflag" for its hot/new badge, "sflag" for its arrow), with its
 * value and the time range ("yyyy-MM-dd HH:mm:ss" or empty) in which it applies.
 */
public final class NavigationTag extends ProtoMessage {
    private String name;
    private String value;
    private String startTime;
    private String endTime;

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final String getEndTime() {
        return endTime;
    }

    @Override
    protected final ProtoFactory createQuake(int tag) {
        return new NavigationTag();
    }

    @Override
    protected final ProtoStruct createStruct() {
        ProtoStruct struct = new ProtoStruct("NavigationTag", 50);
        struct.addField(1, "name", 1, 12);
        struct.addField(2, "value", 1, 12);
        struct.addField(3, "start", 1, 12);
        struct.addField(4, "end", 1, 12);
        return struct;
    }

    @Override
    protected final boolean serializeTo(ProtoStruct struct) {
        CardInfo.putText(struct, 1, "name", name);
        CardInfo.putText(struct, 2, "value", value);
        CardInfo.putText(struct, 3, "start", startTime);
        CardInfo.putText(struct, 4, "end", endTime);
        return true;
    }

    @Override
    protected final boolean parseFrom(ProtoStruct struct) {
        name = CardInfo.text(struct.getString(1));
        value = CardInfo.text(struct.getString(2));
        startTime = CardInfo.text(struct.getString(3));
        endTime = CardInfo.text(struct.getString(4));
        return true;
    }
}
