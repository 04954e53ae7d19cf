/*
 * Holds a city picker response: the current city name, a list of hot cities, a list of heading
 * labels and a list of city groups. The two nested classes describe the hot-city entries and the
 * grouped-city entries. Getters and setters only read and write fields. Nothing here ties a
 * heading to a group or checks that the two lists are the same length; any pairing by index is up
 * to the code that reads them.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

/**
 * The sample in the comment below shows one hot city, 25 headings and two groups, the second of
 * them empty.
 */
public class AirportCitiesBean {

    /**
     * currentCityName :
     * hotInfos : [{"cityCnname":"广州","cityCode":"GZ","cityEnname":"Guangzhou","cityId":"19","flag":"2","hotelHot":0,"hotelSort":0,"lastUpdateTime":"2018-01-07 17:08:53+08","sort":1000,"trainHot":0,"trainSort":1000}]
     * listFrist : ["热门","A","B","C","D","E","F","G","H","J","K","L","M","N","O","P","Q","R","S","T","U","W","X","Y","Z"]
     * cityLists : [[{"cityCnname":"广州","cityCode":"GZ","cityEnname":"Guangzhou","cityId":"19","continent":"0","flag":"2","lastUpdateTime":"2018-01-01 08:00:00+08","cityRank":"4"}],[]]
     */

    private String currentCityName;
    /**
     * Null until set; each entry is a HotInfosBean.
     */
    private List<HotInfosBean> hotInfos;
    /**
     * The field name listFrist must be kept as spelled; if the bean is bound by field name,
     * correcting it would change the key it reads.
     */
    private List<String> listFrist;
    /**
     * A list of lists: each inner list is one group of CityListsBean entries, and the sample shows
     * an inner list may be empty.
     */
    private List<List<CityListsBean>> cityLists;

    public String getCurrentCityName() {
        return currentCityName;
    }

    public void setCurrentCityName(String currentCityName) {
        this.currentCityName = currentCityName;
    }

    public List<HotInfosBean> getHotInfos() {
        return hotInfos;
    }

    public void setHotInfos(List<HotInfosBean> hotInfos) {
        this.hotInfos = hotInfos;
    }

    public List<String> getListFrist() {
        return listFrist;
    }

    public void setListFrist(List<String> listFrist) {
        this.listFrist = listFrist;
    }

    public List<List<CityListsBean>> getCityLists() {
        return cityLists;
    }

    /**
     * Keeps the outer list given, with its inner lists, not copies.
     */
    public void setCityLists(List<List<CityListsBean>> cityLists) {
        this.cityLists = cityLists;
    }

    /**
     * One hot city entry; it has hotel and train rank numbers that CityListsBean lacks.
     */
    public static class HotInfosBean {
        /**
         * cityCnname : 广州
         * cityCode : GZ
         * cityEnname : Guangzhou
         * cityId : 19
         * flag : 2
         * hotelHot : 0
         * hotelSort : 0
         * lastUpdateTime : 2018-01-07 17:08:53+08
         * sort : 1000
         * trainHot : 0
         * trainSort : 1000
         */

        private String cityCnname;
        private String cityCode;
        private String cityEnname;
        /**
         * cityId is text even though the sample value looks numeric, so compare it as a string.
         */
        private String cityId;
        private String flag;
        /**
         * hotelHot, hotelSort, sort, trainHot and trainSort are primitive ints, so a missing value
         * reads 0 rather than null.
         */
        private int hotelHot;
        private int hotelSort;
        /**
         * The timestamp is kept as text with its offset and is never parsed here.
         */
        private String lastUpdateTime;
        private int sort;
        private int trainHot;
        private int trainSort;
        /**
         * cityInitial, cityPinyin and countryCode are not in the sample but are read and written
         * like the rest.
         */
        private String cityInitial;
        private String cityPinyin;
        private String countryCode;

        /**
         * Accessors come in a different order from the fields; order makes no difference to
         * behaviour.
         */
        public int getTrainSort() {
            return trainSort;
        }

        public void setTrainSort(int trainSort) {
            this.trainSort = trainSort;
        }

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

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public int getHotelSort() {
            return hotelSort;
        }

        public void setHotelSort(int hotelSort) {
            this.hotelSort = hotelSort;
        }

        public String getCityCnname() {
            return cityCnname;
        }

        public void setCityCnname(String cityCnname) {
            this.cityCnname = cityCnname;
        }

        public int getTrainHot() {
            return trainHot;
        }

        public void setTrainHot(int trainHot) {
            this.trainHot = trainHot;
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

    /**
     * One city inside a group; every field is a string, including rank and continent.
     */
    public static class CityListsBean {
        /**
         * cityCnname : 广州
         * cityCode : GZ
         * cityEnname : Guangzhou
         * cityId : 19
         * continent : 0
         * flag : 2
         * lastUpdateTime : 2018-01-01 08:00:00+08
         * cityRank : 4
         */

        private String cityCnname;
        /**
         * cityCode is free text here; no format is checked.
         */
        private String cityCode;
        private String cityEnname;
        private String cityId;
        private String flag;
        private String lastUpdateTime;
        /**
         * Held as text, so sorting by it compares characters rather than numbers, which puts "10"
         * before "4".
         */
        private String cityRank;
        /**
         * continent and flag keep whatever value was set; no set of values is defined here.
         */
        private String continent;
        /**
         * The last three fields are not in the sample but behave like the others.
         */
        private String cityInitial;
        private String cityPinyin;
        private String countryCode;

        public String getContinent() {
            return continent;
        }

        public void setContinent(String continent) {
            this.continent = continent;
        }

        public String getCityInitial() {
            return cityInitial;
        }

        public void setCityInitial(String cityInitial) {
            this.cityInitial = cityInitial;
        }

        public String getCityPinyin() {
            return cityPinyin;
        }

        public void setCityPinyin(String cityPinyin) {
            this.cityPinyin = cityPinyin;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCityCnname() {
            return cityCnname;
        }

        public void setCityCnname(String cityCnname) {
            this.cityCnname = cityCnname;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityEnname() {
            return cityEnname;
        }

        public void setCityEnname(String cityEnname) {
            this.cityEnname = cityEnname;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        /**
         * Returns the rank as given, with no conversion to a number.
         */
        public String getCityRank() {
            return cityRank;
        }

        public void setCityRank(String cityRank) {
            this.cityRank = cityRank;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
