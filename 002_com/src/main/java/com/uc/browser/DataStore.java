/*
 * Persists DataFrame records through a Storage backend. Each record is encrypted with a DataCipher
 * and prefixed with a 16-byte header, which loadBytes inspects to choose decryption. Paths can
 * carry the system language as an extra segment, so one name can hold a separate record per
 * language. createDefault is the public way to build an instance: storage rooted at the data
 * directory's user folder, with the standard cipher. Writes flow from save, saveWithoutLang or
 * saveUnlocalized through writeFrame to writeBytes; reads flow from load or loadInto through
 * loadBytes.
 */
package com.uc.browser;

import com.MelvaLor.model.SettingModel;
import com.uc.GlobalConst;
import com.uc.base.data.core.Storage;
import com.uc.base.data.core.StorageConfig;
import com.uc.base.data.core.StorageFactory;
import com.uc.base.data.core.StorageMode;
import com.uc.base.data.proto.DataFrame;
import com.uc.util.codec.ByteUtils;
import com.uc.util.crypto.CipherFactory;
import com.uc.util.crypto.CipherType;
import com.uc.util.crypto.DataCipher;
import com.uc.util.crypto.EncryptedData;
import com.uc.util.crypto.SwitchMaps;
import com.uc.util.text.StringUtils;

public final class DataStore {
    private Storage storage = null;
    private DataCipher encoder = null;
    public StorageConfig config = null;
    private final String serviceName = "DataService";

    private DataStore(StorageConfig storageConfig) {
        this.config = storageConfig;
        this.storage = StorageFactory.create(this.config);
    }

    private DataStore(StorageConfig storageConfig, int encoderFlag) {
        this(storageConfig);
        this.encoder = CipherFactory.create(encoderFlag);
    }

    public static final DataStore createDefault() {
        StorageConfig c = new StorageConfig();
        c.mode = StorageMode.DEFAULT;
        c.rootPath = StringUtils.concat(new CharSequence[]{GlobalConst.gDataDir, "/", "user"});
        return new DataStore(c, CipherType.STANDARD);
    }

    /**
     * Adds the current system language as the last path segment, so a/b becomes a/b/ followed by
     * that language value.
     */
    private static String appendLanguage(String path) {
        return path + "/" + SettingModel.getSystemSettingLang();
    }

    /**
     * Any failure, whether from the cipher or the store, is caught and reported only as false.
     */
    private boolean writeBytes(String path, String name, boolean withLang, byte[] data) {
        boolean isSave = false;
        try {
            EncryptedData encrypted = this.encoder.encrypt(data);
            Storage store = this.storage;
            String target = withLang ? appendLanguage(path) : path;
            // 16-byte header: magic bytes, a fixed 1, three bytes from the cipher, the rest zero
            isSave = store.write(target, name, new byte[]{EncryptedData.MAGIC[0], EncryptedData.MAGIC[1], EncryptedData.MAGIC[2], EncryptedData.MAGIC[3], (byte) 1, encrypted.headerByte1, encrypted.headerByte2, encrypted.headerByte3, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0}, encrypted.payload);
        } catch (Throwable e) {
        }
        return isSave;
    }

    private boolean writeFrame(String path, String name, boolean withLang, DataFrame o) {
        // A null frame is rejected before serialization and returns false without touching
        // storage.
        if (o == null) {
            return false;
        }
        return writeBytes(path, name, withLang, o.toByteArray());
    }

    public final boolean save(String path, String name, DataFrame o) {
        return writeFrame(path, name, true, o);
    }

    /**
     * Behaves exactly like saveUnlocalized: both write at the bare path, with no language segment.
     */
    public final boolean saveWithoutLang(String path, String name, DataFrame o) {
        return writeFrame(path, name, false, o);
    }

    public final boolean saveUnlocalized(String path, String name, DataFrame o) {
        return writeFrame(path, name, false, o);
    }

    public final byte[] loadBytes(String path, String name, boolean withLang) {
        byte[] result;
        // The withLang choice must match the one used when saving; otherwise a different location
        // is read.
        byte[] bytes = this.storage.read(withLang ? appendLanguage(path) : path, name);
        if (bytes == null) {
            result = null;
        } else {
            byte[] decrypted = bytes;
            // Data without the encryption header is returned exactly as read.
            if (EncryptedData.isEncrypted(bytes)) {
                // The header's type index is 1-based, hence the minus one. Only type 1 is
                // decrypted, skipping the 16 header bytes that writeBytes wrote; any other type
                // returns the bytes with the header still attached.
                switch (SwitchMaps.CIPHER_TYPE[EncryptedData.getTypeIndex(bytes) - 1]) {
                    case 1:
                        decrypted = ByteUtils.decryptFrom(bytes, 16, EncryptedData.getKeyProvider(bytes).getKey());
                        break;
                    default:
                        break;
                }
            }
            if (decrypted == null) {
                new Throwable();
            }
            result = decrypted;
        }
        return result;
    }

    public final boolean load(String path, String name, boolean withLang, DataFrame frame) {
        byte[] logicData = loadBytes(path, name, withLang);
        if (logicData == null) {
            return false;
        }
        // Returns false when nothing was stored; otherwise returns the frame's own parse result.
        return frame.parseFrom(logicData);
    }

    public final boolean delete(String path, String name, boolean withLang) {
        // The withLang flag must match how the record was saved, or a different path is deleted.
        return this.storage.delete(withLang ? appendLanguage(path) : path, name);
    }

    public final boolean loadInto(String path, String name, DataFrame frame) {
        // Reads without the language segment, matching records written by saveWithoutLang or
        // saveUnlocalized.
        return load(path, name, false, frame);
    }
}
