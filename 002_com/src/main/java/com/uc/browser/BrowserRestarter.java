/*
 * Ends the current process and, when allowed, schedules the app's launch activity to start again
 * 200 ms later through AlarmManager. After a crash, restart reads the epoch seconds kept in
 * ucflags/CRASH_TIME under the data directory through getLastCrashTime to decide whether a
 * relaunch is due, and rewrites the file when it is. A restart without a crash clears crash state
 * and relaunches without checking the file.
 */
package com.uc.browser;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.GlobalConst;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BrowserRestarter
{
    private static final String TAG = BrowserRestarter.class.getSimpleName();
    
    /**
     * A null context returns at once. On every other path the process is killed at the end, even
     * when no relaunch was scheduled.
     */
    public static void restart(Context context, boolean crash)
    {
        if (context == null)
        {
            return;
        }
        
        boolean allowRestartNow = true;
        if (crash)
        {
            // Example: the file holds 1000 and now is 4700, a gap of 3700 s, so 4700 is written
            // and a relaunch is scheduled. At 4500 the gap is 3500, so nothing is written and the
            // process just dies. A missing or bad file gives -1, which allows the restart.
            int lastTime = getLastCrashTime();
            long currentTime = System.currentTimeMillis() / 1000;
            new StringBuilder("restartBrowser, lastTime:").append(lastTime).append(",currentTime:").append(currentTime);
            // At most one automatic restart per hour after a crash
            if (lastTime <= 0 || (currentTime - lastTime) > 3600)
            {
                // The time is written only when a restart is allowed, so crashes within the hour
                // keep counting from the last restart. Write failures are swallowed and the
                // restart still goes ahead.
                long saveTime = System.currentTimeMillis() / 1000L;
                String gDataRoot = GlobalConst.gDataDir;
                String dir = gDataRoot + "//" + "ucflags/";
                File saveDir = new File(dir);
                if (!saveDir.exists()) 
                {
                    saveDir.mkdir();
                }
                File file = new File(dir + "CRASH_TIME");
    
                FileOutputStream fos = null;
                try 
                {
                    fos = new FileOutputStream(file);
                    fos.write(String.valueOf(saveTime).getBytes());
                } catch (FileNotFoundException e) 
                {
                } catch (IOException ioe)
                {
                }  finally 
                {
                    if (fos != null)
                    {
                        try 
                        {
                            fos.close();
                        } catch (IOException e)
                        {
                        }
                    }
                }
            } else 
            {
                allowRestartNow = false;
            }
        } else 
        {
            // A non-crash restart resets this setting flag and the StatsModel crash flags instead
            // of touching CRASH_TIME.
            SettingFlags.setFlag("E22B69B8916227BEB262B29C0458F581", false);
            StatsModel.resetCrashFlags();
        }

        if (allowRestartNow)
        {
            PackageManager manager = context.getPackageManager();
            Intent intent = manager.getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context, 0, intent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The alarm is set before killProcess below, so the system starts the activity after
            // this process is gone.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 200, pendingIntent);
        }
        int pid = Process.myPid();
        if (pid > 0)
        {
            Process.killProcess(pid);
        }
    }
    
    /**
     * Returns the saved seconds, or -1 when the file is missing, empty, unreadable or not a plain
     * integer.
     */
    private static int getLastCrashTime()
    {
        int lastCrashTime = -1;
        String path = GlobalConst.gDataDir + "//ucflags/CRASH_TIME";
        File file = new File(path);
        if (file.exists())
        {
            FileInputStream fis = null;
            try 
            {
                fis = new FileInputStream(file);
                final int len = (int)file.length();
                byte[] buffer = new byte[len];
                int length = fis.read(buffer);
                if (length > 0)
                {
                    lastCrashTime= Integer.parseInt(new String(buffer));
                }
            } catch (FileNotFoundException e)
            {
            } catch (NumberFormatException e2)
            {
            } catch (IOException e3)
            {
            } finally 
            {
                if (fis != null)
                {
                    try 
                    {
                        fis.close();
                    } catch (IOException e)
                    {
                    }
                }
            }
            
        }
        return lastCrashTime;
    }
}
