/*
 * Parcelable value object for one challan line, holding five string fields: product name,
 * quantity, rate, amount and SKU print name. Each field has a getter and setter, and all five are
 * written to and read from a Parcel in one fixed order.
 */
package com.RALVATRO.BusinessObject;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallanLine implements Parcelable {

    private String productName;
    private String qty;
    private String rate;
    private String amount;
    private String skuPrintName;

    public String getSkuPrintName() {
        return skuPrintName;
    }

    public void setSkuPrintName(String skuPrintName) {
        this.skuPrintName = skuPrintName;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public ChallanLine() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order or adding a
     * field on one side only would shift every later value into the wrong field.
     */
    protected ChallanLine(Parcel in) {
        productName = in.readString();
        qty = in.readString();
        rate= in.readString();
        amount = in.readString();
        skuPrintName = in.readString();
    }

    /**
     * Used by Parcel and by ChallanLineList's createTypedArrayList to rebuild lines from a parcel.
     */
    public static final Creator<ChallanLine> CREATOR = new Creator<ChallanLine>() {
        @Override
        public ChallanLine createFromParcel(Parcel in) {
            return new ChallanLine(in);
        }

        @Override
        public ChallanLine[] newArray(int size) {
            return new ChallanLine[size];
        }
    };

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productName);
        dest.writeString(qty);
        dest.writeString(rate);
        dest.writeString(amount);
        dest.writeString(skuPrintName);
    }
}
