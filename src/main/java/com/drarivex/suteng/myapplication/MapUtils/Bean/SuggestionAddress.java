package com.drarivex.suteng.myapplication.MapUtils.Bean;

import java.io.Serializable;

/**
 * A place picked from a search or on the map: name, address line and position. Travels in the
 * "suggestionaddress" Intent extra and in the "addressbackfrommap" event.
 */
public class SuggestionAddress implements Serializable {
    private final String name;
    private final String streetMessage;
    private final double latitude;
    private final double longitude;

    public SuggestionAddress(String name, String streetMessage, double latitude, double longitude) {
        this.name = name;
        this.streetMessage = streetMessage;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getStreetMessage() {
        return streetMessage;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "SuggestionAddress{" +
                "name='" + name + '\'' +
                ", streetMessage='" + streetMessage + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
