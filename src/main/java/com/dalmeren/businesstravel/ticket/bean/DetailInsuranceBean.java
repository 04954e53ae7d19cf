/*
 * Pairs a people string and a URL with two independent flags, isSelect and isonclik, both false by
 * default. Setting one never changes the other.
 */
package com.dalmeren.businesstravel.ticket.bean;

public class DetailInsuranceBean {
    private String people;
    private String url;
    boolean isSelect =false;
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public void setIsonclik(boolean isonclik){
        this.isonclik = isonclik;
    }

    public boolean isIsonclik() {
        return isonclik;
    }

    /**
     * Declared below its accessors, but it is an ordinary instance field that starts false.
     */
    private boolean isonclik;
    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
