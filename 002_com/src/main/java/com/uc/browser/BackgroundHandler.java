/*
 * Runs library file work for the startup state machine on a background looper, which keeps disk
 * I/O off the main thread. Message 2 extracts the shared libraries and then posts
 * OnUnzipFinishedState through owner.postState, so the next state runs on the main handler.
 * Message 3 prunes the native directory under the data root.
 */
package com.uc.browser;

import android.os.Looper;
import android.os.Message;

import com.uc.GlobalConst;
import com.uc.framework.NamedHandler;

import java.io.File;

final class BackgroundHandler extends NamedHandler {
    final StartupStateMachine owner;

    BackgroundHandler(StartupStateMachine this_owner, String name, Looper looper)
    {
        super(name, looper);
        this.owner = this_owner;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        int i = msg.what;
        switch (i) {
            default:
                break;

            case 3:
                SharedObjectLoader loader = this.owner.loader;
                // Remove everything in the native directory except the optimized WebCore library
                File file = new File((new StringBuilder()).append(GlobalConst.gDataDir).append(File.separator).append("native").toString());
                // If the directory is missing, nothing happens. Entries are matched on their whole
                // absolute path with contains, so a name like libWebCore_UC_opt.so.tmp would also
                // be kept.
                if (file.exists())
                {
                    File files[] = file.listFiles();
                    int count = files.length;
                    i = 0;
                    while (i < count)
                    {
                        File child = files[i];
                        if (child.getAbsolutePath() == null)
                        {
                            child.delete();
                        } else
                        if (!child.getAbsolutePath().contains("libWebCore_UC_opt.so"))
                        {
                            child.delete();
                        }
                        i++;
                    }
                }
                break;

            case 2:
                SharedObjectLoader loader1 = this.owner.loader;
                // The next state is posted no matter how extraction went, and no result is passed
                // to it.
                SharedObjectLoader.extractLibraries();
                this.owner.postState(new OnUnzipFinishedState(this.owner, (byte) 0));
                break;
        }
    }
}
