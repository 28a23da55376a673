package com.uc.addon.adapter;

import java.util.List;

/**
 * Reads the download locations a recommended addon takes, and hands it a download.
 */
public interface AddonLocationParser {
    void parseLocations(String locations, List extensions, List prefixes);

    void startDownload(String url, String referer, String fileName);
}
