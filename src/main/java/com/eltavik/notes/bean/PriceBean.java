/*
 * Holds current and original prices for monthly, quarterly and yearly periods as doubles, exposed
 * both as public fields and through matching getters and setters.
 */
package com.eltavik.notes.bean;

public class PriceBean {

    //月，季 年现价格
    public double month;
    public double season;
    public double year;

    //月，季 年原价
    public double monthOriginalPrice;
    public double seasonOriginalPrice;
    public double yearOriginalPrice;

    /**
     * The fields are public, so callers may bypass these accessors; any price never set reads as
     * 0.0. As doubles, decimal amounts such as 9.9 are stored approximately.
     */
    public double getMonth() {
        return month;
    }

    public void setMonth(double month) {
        this.month = month;
    }

    public double getSeason() {
        return season;
    }

    public void setSeason(double season) {
        this.season = season;
    }

    public double getYear() {
        return year;
    }

    public void setYear(double year) {
        this.year = year;
    }

    public double getMonthOriginalPrice() {
        return monthOriginalPrice;
    }

    public void setMonthOriginalPrice(double monthOriginalPrice) {
        this.monthOriginalPrice = monthOriginalPrice;
    }

    public double getSeasonOriginalPrice() {
        return seasonOriginalPrice;
    }

    public void setSeasonOriginalPrice(double seasonOriginalPrice) {
        this.seasonOriginalPrice = seasonOriginalPrice;
    }

    public double getYearOriginalPrice() {
        return yearOriginalPrice;
    }

    public void setYearOriginalPrice(double yearOriginalPrice) {
        this.yearOriginalPrice = yearOriginalPrice;
    }
}
