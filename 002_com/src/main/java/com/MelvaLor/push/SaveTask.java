package com.MelvaLor.push;

final class SaveTask implements Runnable {

	final PushTrafficManager manager;

    SaveTask(final PushTrafficManager mgr) {
    	this.manager = mgr;
    }

    @Override
    public final void run() {
    	if (manager.cache != null) {
    		manager.cache.saveUnlocalized("pushtraffic", "pushdata", manager);
    	}
    }

}
