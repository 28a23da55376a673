package com.uc.browser.homepage.region.data;

import com.MelvaLor.device.AppContextHolder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The cities and their districts that a located place is matched against, read once from the
 * asset region/cities.txt ("city:district,district,...", one city a line).
 */
public final class CityDatabase {
    static final String ASSET = "region/cities.txt";
    private static LinkedHashMap cities;

    private CityDatabase() {
    }

    public static synchronized void load() {
        if (cities != null) {
            return;
        }
        LinkedHashMap map = new LinkedHashMap();
        InputStream in = null;
        try {
            in = AppContextHolder.appContext.getAssets().open(ASSET);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int colon = line.indexOf(':');
                if (line.length() == 0 || line.startsWith("#") || colon <= 0) {
                    continue;
                }
                List districts = new ArrayList();
                for (String district : line.substring(colon + 1).split(",")) {
                    if (district.trim().length() > 0) {
                        districts.add(district.trim());
                    }
                }
                map.put(line.substring(0, colon).trim(), districts);
            }
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        cities = map;
    }

    /**
     * Empty before load() or when the asset can't be read.
     */
    public static synchronized List getCityNames() {
        return cities == null ? new ArrayList() : new ArrayList(cities.keySet());
    }

    /**
     * Null for a city that isn't known.
     */
    public static synchronized List getDistrictNames(String city) {
        return cities == null ? null : (List) cities.get(city);
    }
}
