/*
 * Plain holder for a page's URL, title, MIME type, encoding and referrer.
 */
package com.MelvaLor.webkit;

final class UrlInfo {
    String url;
    String title;
    String mimeType;
    String encoding;
    String referrer;
}
