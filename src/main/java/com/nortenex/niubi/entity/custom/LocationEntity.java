/*
 * Stores longitude and latitude as strings, taking longitude first in the constructor.
 */
package com.nortenex.niubi.entity.custom;

public class LocationEntity {

    public LocationEntity(String longitude, String latitude) {
        this.lng = longitude;
        this.lat = latitude;
    }

    public String lng;
    public String lat;
}
