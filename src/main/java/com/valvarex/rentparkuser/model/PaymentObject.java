package com.valvarex.rentparkuser.model;

/**
 * What a payment dialog charges for: the item, its amounts and any coupon applied.
 */
public class PaymentObject {

    private String name, description, amount, discountedAmount;
    private int itemId;
    private boolean isCouponApplied;
    private String taxAmount, couponCode, couponAmount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDiscountedAmount() {
        return discountedAmount;
    }

    public void setDiscountedAmount(String discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public boolean isCouponApplied() {
        return isCouponApplied;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponAmount() {
        return couponAmount;
    }
}
