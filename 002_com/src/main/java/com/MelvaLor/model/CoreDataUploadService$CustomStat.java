/*
 * A singleton StatSink that passes each stat string to ModelAgent.executeCommand with the fixed
 * codes 39 and 2.
 */
package com.MelvaLor.model;

import com.MelvaLor.Public.Interface.StatSink;
import com.MelvaLor.jnibridge.ModelAgent;

public class CoreDataUploadService$CustomStat extends StatSink {

    public static CoreDataUploadService$CustomStat getInstance() {
        return CustomStatHolder.instance;
    }

    @Override
    public void stat(String value) {
        ModelAgent.getInstance().executeCommand(39, 2, new Object[]{value});
    }

    /**
     * The holder class delays creating the instance until the first getInstance call.
     */
    private static class CustomStatHolder {
        static final CoreDataUploadService$CustomStat instance = new CoreDataUploadService$CustomStat();
    }
}
