/*
 * Resolves Vitamio's CPU class and its no-argument getFeature method once, at class
 * initialization; failures leave the fields null.
 */
package com.MelvaLor.Public.Interface;

import java.lang.reflect.Method;

final class CpuUtilsReflection {
    static Class cpuClass;

    static Method getFeatureMethod;

    static {
        try {
            cpuClass = Class.forName("io.vov.vitamio.utils.CPU");
            getFeatureMethod = cpuClass.getMethod("getFeature");
        } catch (Exception e) {
        }
    }
}
