/*
 * Serializable list of HostRecord objects that HostRecordStore loads and saves. Each record is
 * written as one entry of repeated field 1, and parsing rebuilds the list from those entries.
 */
package com.uc.browser.webapp;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;

public final class HostRecordList extends ProtoMessage
{
    protected final int typeId = resolveTypeId(846187967);
    ArrayList records;

    public HostRecordList()
    {
        records = new ArrayList();
    }

    @Override
    protected final ProtoStruct createStruct()
    {
        return new ProtoStruct("", typeId);
    }

    @Override
    protected final boolean serializeTo(ProtoStruct protostruct)
    {
        if (records != null)
        {
            for (HostRecord hostrecord : (ArrayList<HostRecord>)records)
            {
                protostruct.addMessage(1, "", hostrecord);
            }
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(ProtoStruct protostruct)
    {
        if (protostruct != null)
        {
            // Same chain search as HostRecord.parseFrom: returns false when no struct in the chain
            // has this type id.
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
            // Clearing first makes parsing replace the list, so a struct with three entries in
            // field 1 leaves exactly three new records.
            records.clear();
            int count = protostruct.getCount(1);
            for (int i = 0; i < count; i++)
            {
                records.add((HostRecord)(new HostRecord()).serializeFrom(protostruct, 1, i));
            }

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
                return new HostRecordList();
            }
            break;
        }
        return null;
    }
}
