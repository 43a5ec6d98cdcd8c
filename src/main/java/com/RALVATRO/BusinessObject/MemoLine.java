/*
 * Holds the text of one memo line and flattens it into a Parcel so it can be passed between
 * Android components; the Parcel constructor rebuilds it field by field, and CREATOR is the entry
 * point the framework uses for that.
 */
package com.RALVATRO.BusinessObject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product line of a memo, every value held as a String; amount is the gross line amount and discount
 * the money taken off it.
 */
public class MemoLine implements Parcelable {

    private String itemName;
    private String qty;
    private String rate;
    private String discount;
    private String amount;
    private String skuPrintName;

    /**
     * Leaves every field null until the setters fill it; a null value also survives parcelling,
     * since writeString and readString carry null.
     */
    public MemoLine() {

    }

    /**
     * Fields are read in exactly the order writeToParcel writes them.
     */
    protected MemoLine(Parcel in) {
        itemName = in.readString();
        qty = in.readString();
        rate = in.readString();
        discount = in.readString();
        amount = in.readString();
        skuPrintName = in.readString();
    }

    /**
     * Parcel looks this field up by the name CREATOR, so it must stay public, static and final.
     */
    public static final Creator<MemoLine> CREATOR = new Creator<MemoLine>() {
        @Override
        public MemoLine createFromParcel(Parcel in) {
            return new MemoLine(in);
        }

        @Override
        public MemoLine[] newArray(int size) {
            return new MemoLine[size];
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

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSkuPrintName() {
        return skuPrintName;
    }

    public void setSkuPrintName(String skuPrintName) {
        this.skuPrintName = skuPrintName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field needs a write here and a read at the same position in the Parcel
        // constructor; an out-of-step pair shifts every later value into the wrong field.
        dest.writeString(itemName);
        dest.writeString(qty);
        dest.writeString(rate);
        dest.writeString(discount);
        dest.writeString(amount);
        dest.writeString(skuPrintName);
    }
}
