/*
 * Holds a listing's currency, periodic rates and fee amounts, each kept as a String with no
 * parsing or arithmetic here. Every field is null until its setter is called. ParkingLotInfo
 * creates an empty instance by default and does not fill it while parsing host JSON.
 */
package com.valvarex.rentparkuser.model;

public class PricingDetails {

    /**
     * Amounts are Strings, so any numeric work or formatting is left to the code that reads them.
     */
    private String currency;
    private String perDay;
    private String perWeek;
    private String perMonth;
    private String serviceFee;
    private String cleaningFee;
    private String taxFee;
    private String otherFee;

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }


    public String getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(String taxFee) {
        this.taxFee = taxFee;
    }


    public String getCleaningFee() {
        return cleaningFee;
    }

    public void setCleaningFee(String cleaningFee) {
        this.cleaningFee = cleaningFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getPerMonth() {
        return perMonth;
    }

    public void setPerMonth(String perMonth) {
        this.perMonth = perMonth;
    }

    public String getPerWeek() {
        return perWeek;
    }

    public void setPerWeek(String perWeek) {
        this.perWeek = perWeek;
    }

    public String getPerDay() {
        return perDay;
    }

    public void setPerDay(String perDay) {
        this.perDay = perDay;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
