/*
 * Parcelable list of MemoLine entries with totals derived from the lines. totalAmount and
 * totalDiscount each sum one per-line value through Double.valueOf, and netAmount subtracts the
 * second from the first. The list is parcelled as a typed list through MemoLine.CREATOR.
 */
package com.RALVATRO.BusinessObject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MemoLineList implements Parcelable {

    private ArrayList<MemoLine> memoLineArray = new ArrayList<MemoLine>();

    public MemoLineList() {
    }

    protected MemoLineList(Parcel in) {
        memoLineArray = in.createTypedArrayList(MemoLine.CREATOR);
    }

    public static final Creator<MemoLineList> CREATOR = new Creator<MemoLineList>() {
        @Override
        public MemoLineList createFromParcel(Parcel in) {
            return new MemoLineList(in);
        }

        @Override
        public MemoLineList[] newArray(int size) {
            return new MemoLineList[size];
        }
    };

    /**
     * Returns the live list, so the adapter's iteration and any edits see the current lines.
     */
    public ArrayList<MemoLine> getMemoLineArray() {
        return memoLineArray;
    }

    public void setMemoLineArray(ArrayList<MemoLine> memoLineArray) {
        this.memoLineArray = memoLineArray;
    }

    public void add(MemoLine line) {
        memoLineArray.add(line);
    }

    /**
     * Sums each line's amount, and an empty list returns 0.0; the running total is a boxed Double,
     * so each addition unboxes and reboxes it.
     */
    public Double totalAmount() {
        Double amount = 0.0;
        for (MemoLine itm : memoLineArray) {
            amount += Double.valueOf(itm.getAmount());
        }
        return amount;
    }

    /**
     * Works the same way as totalAmount but over each line's discount value.
     */
    public Double totalDiscount() {
        Double amount = 0.0;
        for (MemoLine itm : memoLineArray) {
            amount += Double.valueOf(itm.getDiscount());
        }
        return amount;
    }


    /**
     * Walks the list twice, once per total. For example, amounts 100 and 50 with discounts 10 and
     * 0 give 150 - 10 = 140.
     */
    public Double netAmount() {
        return totalAmount() - totalDiscount();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(memoLineArray);
    }
}
