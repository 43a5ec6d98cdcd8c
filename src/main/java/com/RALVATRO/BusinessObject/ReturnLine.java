/*
 * Carries one return line between Android components as a Parcelable: writeToParcel writes the
 * four strings, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.RALVATRO.BusinessObject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One returned product of a memo, every value held as a String.
 */
public class ReturnLine implements Parcelable {

    private String itemName;
    private String qty;
    /**
     * Quantity and rate are kept as text and are not parsed in this class.
     */
    private String rate;
    /**
     * Any string, null included, since Parcel's writeString and readString carry null through.
     */
    private String reason;

    public ReturnLine() {

    }

    /**
     * Fields are read in exactly the order writeToParcel writes them.
     */
    protected ReturnLine(Parcel in) {
        itemName = in.readString();
        qty = in.readString();
        rate = in.readString();
        reason = in.readString();
    }

    /**
     * Android looks up the static CREATOR field by name to rebuild ReturnLine objects and arrays
     * from a Parcel.
     */
    public static final Creator<ReturnLine> CREATOR = new Creator<ReturnLine>() {
        @Override
        public ReturnLine createFromParcel(Parcel in) {
            return new ReturnLine(in);
        }

        @Override
        public ReturnLine[] newArray(int size) {
            return new ReturnLine[size];
        }
    };

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field.
        dest.writeString(itemName);
        dest.writeString(qty);
        dest.writeString(rate);
        dest.writeString(reason);
    }
}
