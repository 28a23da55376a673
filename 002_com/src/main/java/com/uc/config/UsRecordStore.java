package com.uc.config;

import com.uc.browser.UsItemListener;
import com.uc.business.BusinessListener;
import com.uc.business.BusinessResult;
import com.uc.business.BusinessType;
import com.uc.business.config.UsDataGroup;
import com.uc.business.data.PreloadKeyItem;
import com.uc.business.data.PreloadKeyList;
import com.uc.business.data.UsItem;
import com.uc.storage.DirectoryPaths;
import com.uc.util.codec.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The record of the us servers (address, mode, interval, the resources each is asked for) and of
 * the resources received from them, kept in the user data folder (usrecord.dat, encoded with
 * ByteUtils' default key). It saves itself after each us result and takes the "reslist" resource,
 * a key list of the resources the main server is to be asked for.
 */
public final class UsRecordStore implements BusinessListener, UsItemListener {
    private static final String FILE_NAME = "usrecord.dat";
    private static UsRecordStore instance;

    /** The record, under both names its readers use. */
    public UsRecordData data;
    public UsRecordData store;

    private UsRecordStore() {
        UsRecordData loaded = new UsRecordData();
        byte[] bytes = readFile();
        if (bytes == null || !loaded.parseFrom(bytes)) {
            loaded = new UsRecordData();
        }
        this.data = loaded;
        this.store = loaded;
    }

    public static synchronized UsRecordStore getInstance() {
        if (instance == null) {
            instance = new UsRecordStore();
        }
        return instance;
    }

    /** The main server (mode 0), else the first one; null when there is none. */
    public final synchronized UsServer getCurrentServer() {
        UsServer first = null;
        for (Object o : this.data.items) {
            UsServer server = (UsServer) o;
            if (server == null) {
                continue;
            }
            if (server.mode == 0) {
                return server;
            }
            if (first == null) {
                first = server;
            }
        }
        return first;
    }

    public final UsServer getConfigItem() {
        return getCurrentServer();
    }

    public final synchronized UsServer findServer(String url) {
        for (Object o : this.data.items) {
            UsServer server = (UsServer) o;
            if (server != null && url != null && url.equals(server.getUrl())) {
                return server;
            }
        }
        return null;
    }

    /** Asks the server at url for the resource from now on. */
    public final synchronized void addItemKey(String url, String key) {
        UsServer server = findServer(url);
        if (server != null && key != null && server.findItem(key) == null) {
            server.items.add(new UsItemKey(key));
            save();
        }
    }

    /** Notes that the server has just been asked for everything. */
    public final synchronized void markForceUpdated(UsServer server) {
        if (server != null) {
            server.lastUpdate = System.currentTimeMillis();
            server.status = 1;
            save();
        }
    }

    public final void update(UsServer server) {
        markForceUpdated(server);
    }

    public final synchronized UsDataGroup createGroup() {
        return new UsDataGroup();
    }

    /** Records the item received (from the server at reqUrl, when known): its checksum and time. */
    public final synchronized void updateRecord(String reqUrl, UsItem item) {
        String key = item == null ? null : item.getResCode();
        if (key == null || key.length() == 0) {
            return;
        }
        if (this.data.groups.isEmpty()) {
            this.data.groups.add(createGroup());
        }
        UsDataGroup group = (UsDataGroup) this.data.groups.get(0);
        UsItemKey entry = null;
        for (Object o : group.entries) {
            UsItemKey k = (UsItemKey) o;
            if (k != null && key.equals(k.getKey())) {
                entry = k;
                break;
            }
        }
        if (entry == null) {
            entry = new UsItemKey(key);
            group.entries.add(entry);
        }
        entry.sum = item.sum;
        entry.recycle = item.recycle;
        entry.time = System.currentTimeMillis();
        UsServer server = reqUrl == null ? null : findServer(reqUrl);
        if (server != null) {
            UsItemKey asked = server.findItem(key);
            if (asked != null) {
                asked.sum = item.sum;
                asked.time = entry.time;
            }
        }
    }

    @Override
    public final void onBusinessResult(BusinessResult result) {
        if (result != null && result.type == BusinessType.TYPE_US) {
            save();
        }
    }

    @Override
    public final void onUsItemChange(UsItem item) {
        PreloadKeyList list = new PreloadKeyList();
        UsServer server = getCurrentServer();
        if (server == null || !ParamDataUtil.parseData(ParamDataUtil.extractData(item), list)) {
            return;
        }
        for (Object o : list.items) {
            String key = o == null ? null : ((PreloadKeyItem) o).getKey();
            if (key != null && key.length() > 0) {
                addItemKey(server.getUrl(), key);
            }
        }
    }

    private static File file() {
        return new File(DirectoryPaths.getUserDataDir(), FILE_NAME);
    }

    private static byte[] readFile() {
        File f = file();
        if (!f.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return ByteUtils.decode(out.toByteArray(), ByteUtils.defaultKey);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** Writes the record out; false when it can't be written. */
    public final synchronized boolean save() {
        byte[] bytes = this.data.toByteArray();
        byte[] encoded = bytes == null ? null : ByteUtils.encode(bytes, ByteUtils.defaultKey);
        if (encoded == null) {
            return false;
        }
        File f = file();
        File dir = f.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(f);
            out.write(encoded);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
