/*
 * Holds a flight-list filter as four nested parts plus two flags, all Serializable so the whole
 * filter can travel as one value. Each part pairs an "all" switch (dPort and aPort for airports)
 * with individual choices. Airports and airlines are lists of Choice subclasses carrying a name, a
 * code and a checked flag. The class only stores values: it applies no filtering and does not keep
 * the "all" switches consistent with the individual flags, so whoever sets them must.
 */
package com.dalmeren.businesstravel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The filter of a flight list: departure time slots, cabin classes, departure and arrival airports,
 * airlines, and whether shared and no-discount flights are hidden. "all" (or dPort/aPort) true means
 * that part filters nothing.
 */
public class PlaneScreenBean implements Serializable {
    /**
     * Each part is null until set, so readers must check for null before use.
     */
    private TimeScreen timeScreen;
    private CabinScreen cabinScreen;
    private AirportScreen airportScreen;
    private AirlineScreen airlineScreen;
    /**
     * Both flags default to false on a new bean, so nothing is hidden until they are set.
     */
    private boolean share;
    private boolean strike;

    public TimeScreen getTimeScreen() {
        return timeScreen;
    }

    public void setTimeScreen(TimeScreen timeScreen) {
        this.timeScreen = timeScreen;
    }

    public CabinScreen getCabinScreen() {
        return cabinScreen;
    }

    public void setCabinScreen(CabinScreen cabinScreen) {
        this.cabinScreen = cabinScreen;
    }

    public AirportScreen getAirportScreen() {
        return airportScreen;
    }

    public void setAirportScreen(AirportScreen airportScreen) {
        this.airportScreen = airportScreen;
    }

    public AirlineScreen getAirlineScreen() {
        return airlineScreen;
    }

    public void setAirlineScreen(AirlineScreen airlineScreen) {
        this.airlineScreen = airlineScreen;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isStrike() {
        return strike;
    }

    public void setStrike(boolean strike) {
        this.strike = strike;
    }

    /**
     * Departure slots 0-6, 6-12, 12-18 and 18-24 o'clock.
     */
    public static class TimeScreen implements Serializable {
        /**
         * Nothing here clears the slot flags when all is set, so both can be true at once.
         */
        private boolean all;
        /**
         * Each slot flag is named after the hour its slot starts: zero covers 0-6, six 6-12,
         * twelve 12-18 and eighteen 18-24.
         */
        private boolean zero;
        private boolean six;
        private boolean twelve;
        private boolean eighteen;

        public boolean isAll() {
            return all;
        }

        public void setAll(boolean all) {
            this.all = all;
        }

        public boolean isZero() {
            return zero;
        }

        public void setZero(boolean zero) {
            this.zero = zero;
        }

        public boolean isSix() {
            return six;
        }

        public void setSix(boolean six) {
            this.six = six;
        }

        public boolean isTwelve() {
            return twelve;
        }

        public void setTwelve(boolean twelve) {
            this.twelve = twelve;
        }

        public boolean isEighteen() {
            return eighteen;
        }

        public void setEighteen(boolean eighteen) {
            this.eighteen = eighteen;
        }
    }

    /**
     * Economy (Y), business (C) and first (F).
     */
    public static class CabinScreen implements Serializable {
        /**
         * When all is true, the y, c and f flags carry no meaning, but they are not reset.
         */
        private boolean all;
        private boolean y;
        private boolean c;
        private boolean f;

        public boolean isAll() {
            return all;
        }

        public void setAll(boolean all) {
            this.all = all;
        }

        public boolean isY() {
            return y;
        }

        public void setY(boolean y) {
            this.y = y;
        }

        public boolean isC() {
            return c;
        }

        public void setC(boolean c) {
            this.c = c;
        }

        public boolean isF() {
            return f;
        }

        public void setF(boolean f) {
            this.f = f;
        }
    }

    public static class AirportScreen implements Serializable {
        /**
         * The two switches are independent: departure airports can stay open while arrival
         * airports are narrowed to the checked entries in aPorts.
         */
        private boolean dPort;
        private boolean aPort;
        /**
         * These lists may be null. When the bean is serialized, the list objects stored here must
         * themselves be Serializable, or writing fails with NotSerializableException.
         */
        private List<DPort> dPorts;
        private List<APort> aPorts;

        public boolean isdPort() {
            return dPort;
        }

        public void setdPort(boolean dPort) {
            this.dPort = dPort;
        }

        public boolean isaPort() {
            return aPort;
        }

        public void setaPort(boolean aPort) {
            this.aPort = aPort;
        }

        public List<DPort> getdPorts() {
            return dPorts;
        }

        public void setdPorts(List<DPort> dPorts) {
            this.dPorts = dPorts;
        }

        public List<APort> getaPorts() {
            return aPorts;
        }

        public void setaPorts(List<APort> aPorts) {
            this.aPorts = aPorts;
        }

        /**
         * DPort and APort add no members; as separate types they keep the departure and arrival
         * lists from being mixed at compile time.
         */
        public static class DPort extends Choice {
        }

        public static class APort extends Choice {
        }
    }

    public static class AirlineScreen implements Serializable {
        /**
         * When all is true, the airlines list is ignored but kept.
         */
        private boolean all;
        private List<Airline> airlines;

        public boolean isAll() {
            return all;
        }

        public void setAll(boolean all) {
            this.all = all;
        }

        public List<Airline> getAirlines() {
            return airlines;
        }

        public void setAirlines(List<Airline> airlines) {
            this.airlines = airlines;
        }

        /**
         * Airline adds nothing to Choice; it only gives airline entries their own type.
         */
        public static class Airline extends Choice {
        }
    }

    /**
     * One airport or airline that can be ticked: its name and code.
     */
    public static class Choice implements Serializable {
        private String name;
        private String code;
        /**
         * False by default, so a freshly built list has nothing ticked until the caller marks
         * entries.
         */
        private boolean checked;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
