/*
 * Carries a word_like search string and a domestic flag; isDomestic returns false until
 * setDomestic(true) runs, and word_like stays null until set.
 */
package com.dalmeren.businesstravel.bean.request;

public class AirportCitiesSearchRequestBean {

    private String word_like;
    private boolean domestic;

    public String getWord_like() {
        return word_like;
    }

    public void setWord_like(String word_like) {
        this.word_like = word_like;
    }

    public boolean isDomestic() {
        return domestic;
    }

    public void setDomestic(boolean domestic) {
        this.domestic = domestic;
    }
}
