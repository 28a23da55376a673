/*
 * Writes the current flag string, in the platform default charset, to a fixed file under the app's
 * data directory, the same file MemoryThresholds.getFactor parses for an ldp value. setFlagValue
 * posts it with a 20 s delay; it does nothing when the value, manager or context is missing, and
 * write errors are ignored.
 */
package com.MelvaLor.webkit.utils;

import java.io.FileOutputStream;

final class FlagWriter implements Runnable
{

    public void run()
    {
        try
        {
            if(MemoryManager.flagValue != null && MemoryManager.instance != null && MemoryManager.instance.context != null)
            {
                String s = MemoryManager.instance.context.getApplicationInfo().dataDir + "/ucflags/B2472ED967272F1B9EAA45CC78265D70";
                FileOutputStream fileoutputstream = new FileOutputStream(s);
                byte abyte0[] = MemoryManager.flagValue.getBytes();
                fileoutputstream.write(abyte0, 0, abyte0.length);
                fileoutputstream.close();
            }
        }
        catch(Exception exception) { }
    }

    FlagWriter()
    {
    }
}
