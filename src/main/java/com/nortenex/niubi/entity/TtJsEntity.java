/*
 * Response whose data lists URL and version string pairs for the flight, hotel, fly and train
 * pages, plus the vue, m_flight, m_hotel and m_train strings.
 */
package com.nortenex.niubi.entity;

public class TtJsEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public String vue;
        public String flightUrl;
        public String flightVer;
        public String hotelVersion;
        public String hotelUrl;
        public String flyUrl;
        public String flyVersion;
        public String trainUrl;
        public String trainVer;
        public String m_flight;
        public String m_hotel;
        public String m_train;
    }
}
