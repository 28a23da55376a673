package com.MelvaLor.Network;

import org.apache.http.impl.DefaultHttpClientConnection;

/**
 * The HTTP/1.1 client side of one connected socket, as HttpCore reads and writes it.
 */
@SuppressWarnings("deprecation")
final class HttpConnection extends DefaultHttpClientConnection {
}
