package com.uc.addon.engine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Keeps the installed addon list in the app's files, as AddonXmlParser writes and reads it.
 */
public class AddonListWriter {
    static final String LIST_FILE = "addons.xml";

    static File listFile() {
        if (AddonEnvironment.context == null)
            return null;
        return new File(AddonEnvironment.context.getFilesDir(), LIST_FILE);
    }

    /** Writes the descriptors of the installed addons; false if there is nowhere to write. */
    public static synchronized boolean saveList(ArrayList addons) {
        File file = listFile();
        if (file == null || addons == null)
            return false;
        ArrayList<AddonInfo3> descriptors = new ArrayList<AddonInfo3>();
        for (Object addon : addons) {
            if (addon instanceof AddonInfo2)
                descriptors.add(((AddonInfo2) addon).descriptor);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return AddonXmlParser.writeAddons(descriptors, out);
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
            }
        }
    }

    /** The saved descriptors; an empty list when none were saved. */
    public static synchronized ArrayList loadList() {
        File file = listFile();
        ArrayList list = null;
        if (file != null && file.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                list = AddonXmlParser.parseAddons(in);
            } catch (IOException e) {
            } finally {
                try {
                    if (in != null)
                        in.close();
                } catch (IOException e) {
                }
            }
        }
        return list == null ? new ArrayList() : list;
    }
}
