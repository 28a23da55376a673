/*
 * Two main-thread helpers: a check for whether the caller runs on the main looper, and a factory
 * for a NamedHandler bound to the main looper.
 */
package com.MelvaLor.timer;

import android.os.Looper;

import com.MelvaLor.device.AppContextHolder;
import com.uc.framework.NamedHandler;

public class TimerFunction{
    public static boolean isMainThread(){
        return (Looper.myLooper() == Looper.getMainLooper());
    }
    public static Object  getCurThreadHander(){
        Object t = null;
        try {
            // The handler uses the main looper whatever thread calls this. Any exception, such as
            // a null context, is swallowed and the method returns null.
            t = new NamedHandler(TimerFunction.class.getName()+"22",AppContextHolder.context.getMainLooper());
        }
        catch (Exception e){
        }
        return(t);
    }
}
