package com.uc.browser.registry;

/**
 * The listener InitModelState registers with AcRegistry; it records when the registry's model
 * has been initialised.
 */
public class AcListener {
    boolean modelReady;
    long readyTime;

    public void onModelInit() {
        modelReady = true;
        readyTime = System.currentTimeMillis();
    }

    public boolean isModelReady() {
        return modelReady;
    }
}
