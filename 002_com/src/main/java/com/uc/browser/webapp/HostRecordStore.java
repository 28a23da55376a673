/*
 * Holds two per-host tables for web-app prompts. recordsByHost maps hosts to WebAppEntry objects;
 * WebAppHandler.handleMessage fills it, and it is kept only in memory. recordList holds HostRecord
 * visit data saved under "webappRec"/"hostRecord". The constructor loads the saved bytes and keeps
 * an empty list when none exist or parsing fails. Callers change records and then save recordList
 * themselves.
 */
package com.uc.browser.webapp;

import com.uc.base.data.proto.ProtoString;
import com.uc.browser.DataStore;

import java.util.Hashtable;
import java.util.Iterator;

public final class HostRecordStore
{
    Hashtable recordsByHost;
    DataStore storage;
    HostRecordList recordList;

    public HostRecordStore()
    {
        recordsByHost = new Hashtable(5);
        storage = DataStore.createDefault();
        recordList = new HostRecordList();
        byte abyte0[] = storage.loadBytes("webappRec", "hostRecord", false);
        if (abyte0 != null)
        {
            HostRecordList hostrecordlist = new HostRecordList();
            if (hostrecordlist.parseFrom(abyte0))
            {
                recordList = hostrecordlist;
            }
        }
    }

    /**
     * Linear search by host. host must not be null, since equals is called on it; records without
     * a url never match, and the first match wins.
     */
    final HostRecord findRecord(String host)
    {
        for (Iterator iterator = recordList.records.iterator(); iterator.hasNext();)
        {
            HostRecord hostrecord = (HostRecord)iterator.next();
            String recordHost;
            if (hostrecord.url == null)
            {
                recordHost = null;
            } else
            {
                recordHost = hostrecord.url.toString();
            }
            if (host.equals(recordHost))
            {
                return hostrecord;
            }
        }

        return null;
    }

    /**
     * A new record starts with visit count 0 and time 0; it is added to the list but not saved.
     */
    final HostRecord getOrCreateRecord(String host)
    {
        HostRecord hostrecord1 = findRecord(host);
        HostRecord hostrecord = hostrecord1;
        if (hostrecord1 == null)
        {
            hostrecord = new HostRecord();
            if (host == null)
            {
                hostrecord.url = null;
            } else
            {
                hostrecord.url = ProtoString.fromString(host);
            }
            recordList.records.add(hostrecord);
        }
        return hostrecord;
    }
}
