/*
 * Derives the RSS limits and free-memory limits that AdjustTask compares samples against. A margin
 * picked from a table by total memory, scaled by a factor read from the flag file, is subtracted
 * from a headroom value to give three RSS limits, or added to the average free memory to give
 * three free limits. Persisted histories of usage and limits feed these numbers, and refresh must
 * run again whenever they change.
 */
package com.MelvaLor.webkit.utils;

import android.content.Context;

import com.MelvaLor.memory.PersistedIntHistory;
import com.MelvaLor.webkit.UCMobileWebKit;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MemoryThresholds
{

    /**
     * Picks the row whose inclusive range holds i, falling back to the middle row (index 11 of 22)
     * when none does. Every row has the same value in columns 2 and 3, so the mode check does not
     * change the margin with this table. E.g. i = 0x30000 falls in the second row, giving a margin
     * of 21000.
     */
    private void selectRow(int i)
    {
        int j = -1;
        for(int k = 0; k < levelTable.length; k++)
            if(levelTable[k][0] <= i && i <= levelTable[k][1])
            {
                j = k;
                break;
            }

        if(j < 0)
            j = levelTable.length / 2;
        if(UCMobileWebKit.isAlternateMode())
            marginKb = levelTable[j][2];
        else
            marginKb = levelTable[j][3];
    }

    /**
     * Reads ldp from the flag file, e.g. "ldp: 150" gives 1.5; a missing value, or one below 10 or
     * above 1000, gives 1.0. The first computed factor is kept for the process; while no manager
     * instance exists, 1.0 is returned without caching.
     */
    private static float getFactor()
    {
        if(MemoryManager.instance == null)
        {
            return 1.0F;
        } else
        {
            int i = 100;
            String s;
            if(cachedFactor > 0.0F)
                return cachedFactor;
            s = MemoryManager.instance.context.getApplicationInfo().dataDir + "/ucflags/B2472ED967272F1B9EAA45CC78265D70";
            try
            {
                Matcher matcher = Pattern.compile("ldp:\\s*([\\d]+)\\s*").matcher(MemoryManager.readProcFile(s));
                if(matcher.find())
                    i = Integer.parseInt(matcher.group(1));
            }
            catch(Throwable throwable) { }
            if(i < 10 || i > 1000)
                i = 100;
            cachedFactor = (float)i / 100F;
            return cachedFactor;
        }
    }

    /**
     * With max-usage history present, its average is the headroom. Without limit data, or when
     * totalKb is Integer.MAX_VALUE, a fixed 100000 is used. Otherwise it is the largest recorded
     * limit minus the larger of the smallest free limit and totalKb; e.g. max 600000, free minimum
     * 80000 and totalKb 50000 give 520000.
     */
    public int computeHeadroom()
    {
        if(throttled)
            return maxUsage.getAverage();
        if(maxLimit == null || maxLimit.isEmpty() || totalKb == 0x7fffffff)
            return 0x186a0;
        int i;
        int j;
        if(freeLimit == null || freeLimit.isEmpty())
            i = totalKb;
        else
            i = Math.max(freeLimit.getMin(), totalKb);
        j = maxLimit.getMax();
        return j - i;
    }

    /**
     * Margin 34000 with factor 1.0 and headroom 300000 gives RSS limits 198000, 232000 and 266000;
     * a free average of 50000 gives free limits 152000, 118000 and 84000. lowMode is left
     * unchanged while throttled.
     */
    public void refresh()
    {
        int i = (int)((float)marginKb * getFactor());
        throttled = !maxUsage.isEmpty();
        int j = computeHeadroom();
        highThresholds[2] = j - i;
        highThresholds[1] = j - i * 2;
        highThresholds[0] = j - i * 3;
        if(!throttled)
        {
            lowMode = !freeUsage.isEmpty();
            if(lowMode)
            {
                int k = freeUsage.getAverage();
                lowThresholds[2] = k + i;
                lowThresholds[1] = k + i * 2;
                lowThresholds[0] = k + i * 3;
            }
        }
    }

    /**
     * Delay in ms before the next sample for levels 0 to 3; worse levels sample sooner.
     */
    static final int levelIntervals[] = {
        12000, 10000, 8000, 5000
    };
    private static final String levelNames[] = {
        "VeryGood", "Good", "Bad", "VeryBad"
    };
    public PersistedIntHistory maxUsage;
    public PersistedIntHistory freeUsage;
    /**
     * Created only when maxUsage is empty at construction, so it can be null; the same holds for
     * freeLimit with freeUsage.
     */
    public PersistedIntHistory maxLimit;
    public PersistedIntHistory freeLimit;
    /**
     * Holds the constructor's second argument, which the manager supplies from its thresholdKb.
     */
    int totalKb;
    /**
     * Each row holds the lowest and highest total in KB (inclusive), then the margin used in
     * alternate mode and the margin used otherwise.
     */
    private final int levelTable[][] = {
        new int[] {
            1, 0x19000, 20000, 20000
        }, new int[] {
            0x19001, 0x32000, 21000, 21000
        }, new int[] {
            0x32001, 0x4b000, 22000, 22000
        }, new int[] {
            0x4b001, 0x64000, 23000, 23000
        }, new int[] {
            0x64001, 0x7d000, 24000, 24000
        }, new int[] {
            0x7d001, 0x96000, 25000, 25000
        }, new int[] {
            0x96001, 0xaf000, 26000, 26000
        }, new int[] {
            0xaf001, 0xc8000, 27000, 27000
        }, new int[] {
            0xc8001, 0xe1000, 28000, 28000
        }, new int[] {
            0xe1001, 0xfa000, 30000, 30000
        }, new int[] {
            0xfa001, 0x113000, 32000, 32000
        }, new int[] {
            0x113001, 0x12c000, 34000, 34000
        }, new int[] {
            0x12c001, 0x145000, 36000, 36000
        }, new int[] {
            0x145001, 0x15e000, 38000, 38000
        }, new int[] {
            0x15e001, 0x177000, 41000, 41000
        }, new int[] {
            0x177001, 0x190000, 44000, 44000
        }, new int[] {
            0x190001, 0x1a9000, 47000, 47000
        }, new int[] {
            0x1a9001, 0x1c2000, 50000, 50000
        }, new int[] {
            0x1c2001, 0x1db000, 55000, 55000
        }, new int[] {
            0x1db001, 0x1f4000, 60000, 60000
        }, new int[] {
            0x1f4001, 0x20d000, 70000, 70000
        }, new int[] {
            0x20d001, 0x40000000, 80000, 80000
        }
    };
    /**
     * 30000 only until selectRow runs in the constructor.
     */
    int marginKb;
    int highThresholds[];
    boolean throttled;
    int lowThresholds[];
    boolean lowMode;
    private static float cachedFactor = -1F;

    /**
     * i selects the margin row and j becomes totalKb; the histories are loaded from files under
     * the app's data directory, and refresh fills both threshold arrays.
     */
    public MemoryThresholds(Context context, int i, int j)
    {
        totalKb = -1;
        marginKb = 30000;
        highThresholds = (new int[] {
            -1, -1, -1
        });
        throttled = false;
        lowThresholds = (new int[] {
            -1, -1, -1
        });
        lowMode = false;
        selectRow(i);
        String s = getDataDir(context);
        totalKb = j;
        File file = new File(s + "/UCMobile/MaxMemUsage.ser");
        String maxUsagePath = s + "/ucflags/827A75BB386A287702F870230721CABF";
        // An existing .ser file takes precedence over the flag-directory path for the max-usage
        // history.
        if(file.exists())
            maxUsagePath = file.getPath();
        maxUsage = new PersistedIntHistory(maxUsagePath, 5);
        freeUsage = new PersistedIntHistory(s + "/ucflags/819794B24B6DB86FDD41A9777934F310", 5);
        if(maxUsage.isEmpty())
            maxLimit = new PersistedIntHistory(s + "/ucflags/5E5650F748684AEBB4E02658A69D80A7", 10);
        if(freeUsage.isEmpty())
            freeLimit = new PersistedIntHistory(s + "/ucflags/9F86C6C3BD1477EA3556DFBB00F15F16", 10);
        refresh();
    }



    /**
     * Falls back to /data/local/tmp when the application info cannot be read.
     */
    private static String getDataDir(Context context)
    {
        String s;
        s = "/data/local/tmp";
        try
        {
            s = context.getApplicationInfo().dataDir;
        }
        catch(Exception exception)
        {

        }
        return s;
    }
}
