/*
 * Carries one travel-standard check: a mode, per-leg lists of cabins, discounts and mileages, the
 * member, the two kinds of reference, a price and a flight type. type chooses the check by
 * approval or by traveller. apply_detail_id and passenger_member_ids carry those two kinds of
 * reference.
 */
package com.dalmeren.businesstravel.bean.request;

import java.util.List;

/**
 * Checks chosen cabins (one per leg) against the travellers' travel standard, by approval or by traveller.
 */
public class PlaneStandardCheckRequestBean {
    /**
     * An int, so an unset bean sends 0.
     */
    private int type;
    /**
     * One cabin code per leg, in leg order.
     */
    private List<String> cabins;
    private List<String> discounts;
    private List<String> mileages;
    private String member_id;
    private String apply_detail_id;
    private List<String> passenger_member_ids;
    /**
     * The price is kept as text, so no rounding or parsing happens here and it is sent exactly as
     * set.
     */
    private String price;
    /**
     * Also an int that defaults to 0 when left unset.
     */
    private int flight_type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getCabins() {
        return cabins;
    }

    public void setCabins(List<String> cabins) {
        this.cabins = cabins;
    }

    public List<String> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(List<String> discounts) {
        this.discounts = discounts;
    }

    public List<String> getMileages() {
        return mileages;
    }

    public void setMileages(List<String> mileages) {
        this.mileages = mileages;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getApply_detail_id() {
        return apply_detail_id;
    }

    public void setApply_detail_id(String apply_detail_id) {
        this.apply_detail_id = apply_detail_id;
    }

    public List<String> getPassenger_member_ids() {
        return passenger_member_ids;
    }

    public void setPassenger_member_ids(List<String> passenger_member_ids) {
        this.passenger_member_ids = passenger_member_ids;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getFlight_type() {
        return flight_type;
    }

    public void setFlight_type(int flight_type) {
        this.flight_type = flight_type;
    }
}
