/*
 * Holds a list of city records for train search. Each record carries the city's names in Chinese,
 * English and pinyin, its codes, and sort and popularity numbers for trains and hotels. Every
 * accessor only stores or returns a field. The outer getter returns the same list object it was
 * given, and that list is null until it is set.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

public class TrainCitiesBean {


    /**
     * Null until setHotlistcitys runs, so code reading it should check for null before iterating.
     */
    private List<HotCities> hotlistcitys;

    public List<HotCities> getHotlistcitys() {
        return hotlistcitys;
    }

    public void setHotlistcitys(List<HotCities> hotlistcitys) {
        this.hotlistcitys = hotlistcitys;
    }

    public static class HotCities {

        private String cityInitial;
        private String flag;
        private String cityPinyin;
        /**
         * trainSort, hotelSort, sort, trainHot and hotelHot are ints and read as 0 when never set.
         * An unset record therefore ranks level with any record whose value really is 0.
         */
        private int trainSort;
        private int hotelSort;
        /**
         * cityId, cityCnname and cityCode are public, so code can read or write them directly and
         * bypass the setters. The other fields are reachable only through their accessors.
         */
        public String cityId;
        private int sort;
        private String cityEnname;
        private int trainHot;
        private String countryCode;
        private int hotelHot;
        public String cityCnname;
        public String cityCode;

        public String getCityCnname() {
            return cityCnname;
        }

        public void setCityCnname(String cityCnname) {
            this.cityCnname = cityCnname;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        /**
         * Declared here among the methods, but its position has no effect; it is an ordinary
         * private field. It is kept as a String, so any date handling needs parsing by the caller.
         */
        private String lastUpdateTime;

        public String getCityInitial() {
            return cityInitial;
        }

        public void setCityInitial(String cityInitial) {
            this.cityInitial = cityInitial;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getCityPinyin() {
            return cityPinyin;
        }

        public void setCityPinyin(String cityPinyin) {
            this.cityPinyin = cityPinyin;
        }

        public int getTrainSort() {
            return trainSort;
        }

        public void setTrainSort(int trainSort) {
            this.trainSort = trainSort;
        }

        public int getHotelSort() {
            return hotelSort;
        }

        public void setHotelSort(int hotelSort) {
            this.hotelSort = hotelSort;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getCityEnname() {
            return cityEnname;
        }

        public void setCityEnname(String cityEnname) {
            this.cityEnname = cityEnname;
        }

        public int getTrainHot() {
            return trainHot;
        }


        public void setTrainHot(int trainHot) {
            this.trainHot = trainHot;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public int getHotelHot() {
            return hotelHot;
        }

        public void setHotelHot(int hotelHot) {
            this.hotelHot = hotelHot;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }
    }
}
