package com.uc.base.data.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes the Storage a config asks for.
 */
public final class StorageFactory {

    private StorageFactory() {
    }

    public static Storage create(StorageConfig config) {
        return new FileStorage(config.rootPath);
    }

    /** Keeps each record in the file rootPath/path/name, written whole through a temporary file. */
    static final class FileStorage implements Storage {
        private final String root;

        FileStorage(String root) {
            this.root = root;
        }

        private File file(String path, String name) {
            File dir = path == null || path.length() == 0 ? new File(this.root) : new File(this.root, path);
            return new File(dir, name);
        }

        @Override
        public boolean write(String path, String name, byte[] header, byte[] payload) {
            if (name == null) {
                return false;
            }
            File f = file(path, name);
            File dir = f.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            File tmp = new File(f.getPath() + ".tmp");
            OutputStream out = null;
            try {
                out = new FileOutputStream(tmp);
                if (header != null) {
                    out.write(header);
                }
                if (payload != null) {
                    out.write(payload);
                }
                out.close();
                out = null;
                return (!f.exists() || f.delete()) && tmp.renameTo(f);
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

        @Override
        public byte[] read(String path, String name) {
            if (name == null) {
                return null;
            }
            File f = file(path, name);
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
                return out.toByteArray();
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

        @Override
        public boolean delete(String path, String name) {
            return name != null && file(path, name).delete();
        }
    }
}
