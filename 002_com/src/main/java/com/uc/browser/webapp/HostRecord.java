/*
 * Serializable per-host record holding a host string, a last-visit time and a visit count.
 * serializeTo writes them as fields 1, 2 and 3 of a ProtoStruct, and parseFrom reads them back.
 * createQuake builds a new instance only for this type's id.
 */
package com.uc.browser.webapp;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

public final class HostRecord extends ProtoMessage
{

    protected final int typeId = resolveTypeId(-575931044);
    ProtoString url;
    long lastVisitTime;
    byte visitCount;

    public HostRecord()
    {
    }

    @Override
    protected final ProtoStruct createStruct()
    {
        return new ProtoStruct("", typeId);
    }

    @Override
    protected final boolean serializeTo(ProtoStruct protostruct)
    {
        // Field 1 is written only for a non-null url; the other two fields are always written, as
        // 0 when unset.
        if (url != null)
        {
            protostruct.setString(1, "", url);
        }
        protostruct.setLong(2, "", lastVisitTime);
        protostruct.setByte(3, "", visitCount);
        return true;
    }

    @Override
    protected final boolean parseFrom(ProtoStruct protostruct)
    {
        if (protostruct != null)
        {
	            // A struct with a greater type id is followed along its next chain until the ids
	            // match, and parsing returns false if the chain ends first. A null struct returns
	            // true and changes nothing.
	            if (protostruct.typeId > typeId)
	            {
	            	do{
	                protostruct = protostruct.next;
	                if (protostruct == null)
	                {
	                    return false;
	                }
	            	}while(protostruct.typeId != typeId);
	            }
            url = protostruct.getString(1);
            lastVisitTime = protostruct.getLong(2);
            visitCount = protostruct.getByte(3);
        }
        return true;
    }

    @Override
    protected final ProtoFactory createQuake(int i)
    {
        switch (getTypeKind(i))
        {
        default:
            return null;

        case 1:
            if (i == typeId)
            {
                return new HostRecord();
            }
            break;
        }
        return null;
    }
}
