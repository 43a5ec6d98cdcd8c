/*
 * Carries one zone's promotion terms through a Parcel: zone, minimum amount, percentage and date
 * range, with only the two numbers readable back through getters.
 */
package com.RALVATRO.BusinessObject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A zone's memo promotion: above minAmount a memo gets discountPercentage off. With no promotion found both
 * stay 0, which gives no discount.
 */
public class MemoPromotion implements Parcelable {

    private String zoneId;
    /**
     * Kept as doubles, unlike MemoLine's text values, so they are parcelled with writeDouble
     * rather than writeString.
     */
    private double minAmount;
    private double discountPercentage;
    /**
     * Dates are kept as text exactly as set; nothing here parses or compares them.
     */
    private String startDate;
    private String endDate;

    /**
     * Leaves zoneId and both dates null.
     */
    public MemoPromotion() {

    }

    /**
     * Fields are read in exactly the order writeToParcel writes them.
     */
    protected MemoPromotion(Parcel in) {
        zoneId = in.readString();
        // Strings and doubles are interleaved, so reading them out of order would not just swap
        // values but misread the bytes of each later field.
        minAmount = in.readDouble();
        discountPercentage = in.readDouble();
        startDate = in.readString();
        endDate = in.readString();
    }

    public static final Creator<MemoPromotion> CREATOR = new Creator<MemoPromotion>() {
        @Override
        public MemoPromotion createFromParcel(Parcel in) {
            return new MemoPromotion(in);
        }

        @Override
        public MemoPromotion[] newArray(int size) {
            return new MemoPromotion[size];
        }
    };

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public double getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public int describeContents() {
        // Zero because nothing written holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zoneId);
        dest.writeDouble(minAmount);
        dest.writeDouble(discountPercentage);
        dest.writeString(startDate);
        dest.writeString(endDate);
    }
}
