package com.uc.business.device;

import com.uc.proto.ShareCodec;

/**
 * Publishes a set of device values for the us requests and stores them as the private payload that
 * the next start reads back.
 */
public final class DeviceParamsTask implements Runnable {
    private final DeviceParams params;

    public DeviceParamsTask(DeviceParams params) {
        this.params = params;
    }

    @Override
    public void run() {
        DeviceParams.publish(this.params);
        ShareCodec.savePayload(ShareCodec.toPayload(this.params.values), "private_info", "private_data");
    }
}
