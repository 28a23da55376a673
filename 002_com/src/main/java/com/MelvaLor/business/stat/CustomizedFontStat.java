/*
 * Counts uses of customized fonts under one fixed key and commits after every single increment.
 * Both the lazily created singleton accessor and the increment method carry the Jni annotation.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.business.stat.base.items.StatCounter;

public class CustomizedFontStat {

    private static CustomizedFontStat instance = null;

    private StatCounter counter = null;

    private CustomizedFontStat() {
        counter = new StatCounter();
    }

    @Jni
    public static CustomizedFontStat getInstance() {
        if (instance == null) {
            instance = new CustomizedFontStat();
        }
        return instance;
    }

    @Jni
    public void increaseUseCustomizedFontCount() {
        counter.add("bl_46", 1);
        counter.commit();
    }

}
