/*
 * An SSLException subtype whose only constructor takes a detail message.
 */
package com.MelvaLor.Network;

import javax.net.ssl.SSLException;

final class SslFailureException extends SSLException {
    public SslFailureException(String string) {
        super(string);
    }
}
