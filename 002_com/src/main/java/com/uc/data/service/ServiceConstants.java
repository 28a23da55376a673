package com.uc.data.service;

/**
 * Values of the local file service.
 */
final class ServiceConstants {
    /** Port the service listens on when its start names none: 0, any free port. */
    static final int DEFAULT_PORT = 0;

    private ServiceConstants() {
    }
}
