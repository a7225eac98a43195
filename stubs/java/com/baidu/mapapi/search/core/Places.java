// Part of the stand-in for the Baidu search SDK (no such class in the SDK): the places that the search
// stand-ins search instead of Baidu's servers. They are read once from baidu-places.tsv on the class path
// (UTF-8; tab-separated: name, address, city, district, latitude, longitude, uid, tags; tags separated
// by ';'; lines starting with '#' are comments; the first other line is the header).
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Places {
    public static final String RESOURCE = "baidu-places.tsv";

    private static List<Place> places;

    private Places() {
    }

    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final String district;
        public final LatLng location;
        public final String uid;
        public final String tags;

        Place(String[] f) {
            name = f[0].trim();
            address = f[1].trim();
            city = f[2].trim();
            district = f[3].trim();
            location = new LatLng(Double.parseDouble(f[4].trim()), Double.parseDouble(f[5].trim()));
            uid = f[6].trim();
            tags = f.length > 7 ? f[7].trim() : "";
        }

        /** True when the keyword is part of the name, the address or one of the tags. */
        public boolean matches(String keyword) {
            if (keyword == null || keyword.trim().isEmpty()) {
                return false;
            }
            String k = keyword.trim().toLowerCase(Locale.ROOT);
            return name.toLowerCase(Locale.ROOT).contains(k)
                    || address.toLowerCase(Locale.ROOT).contains(k)
                    || tags.toLowerCase(Locale.ROOT).contains(k);
        }

        /** True when the place is in the named city; "青岛" and "青岛市" name the same city. */
        public boolean inCity(String cityName) {
            return cityName != null && !cityName.trim().isEmpty()
                    && stripCitySuffix(city).equals(stripCitySuffix(cityName.trim()));
        }

        public PoiInfo toPoiInfo(boolean withAddress) {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = withAddress ? address : null;
            info.city = city;
            info.location = location;
            info.uid = uid;
            return info;
        }
    }

    private static String stripCitySuffix(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** All places, in the order of the file. */
    public static synchronized List<Place> all() {
        if (places == null) {
            places = Collections.unmodifiableList(load());
        }
        return places;
    }

    private static List<Place> load() {
        List<Place> list = new ArrayList<>();
        InputStream in = Places.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in == null) {
            return list;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            boolean header = true;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (header) {
                    header = false;
                    continue;
                }
                list.add(new Place(line.split("\t")));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        }
        return list;
    }

    /** Results reach the listeners on the main thread, as from the SDK. */
    public static void deliver(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
