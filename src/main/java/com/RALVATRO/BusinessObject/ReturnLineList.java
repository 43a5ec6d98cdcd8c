/*
 * Wraps a list of ReturnLine objects so it can travel between Android components as a Parcelable.
 * The list is written with writeTypedList and rebuilt with ReturnLine.CREATOR, so both sides rely
 * on ReturnLine parcelling its fields in one order.
 */
package com.RALVATRO.BusinessObject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReturnLineList implements Parcelable {
    private ArrayList<ReturnLine> returnLineArray;
    /**
     * Starts empty so add works at once without a null check.
     */
    public ReturnLineList(){
        this.returnLineArray = new ArrayList<>();
    }

    protected ReturnLineList(Parcel in) {
        returnLineArray = in.createTypedArrayList(ReturnLine.CREATOR);
    }

    public static final Creator<ReturnLineList> CREATOR = new Creator<ReturnLineList>() {
        @Override
        public ReturnLineList createFromParcel(Parcel in) {
            return new ReturnLineList(in);
        }

        @Override
        public ReturnLineList[] newArray(int size) {
            return new ReturnLineList[size];
        }
    };

    public ArrayList<ReturnLine> getReturnLineArray() {
        return returnLineArray;
    }

    /**
     * Keeps the passed list by reference, so later changes to it show through this object.
     */
    public void setReturnLineArray(ArrayList<ReturnLine> returnLineArray) {
        this.returnLineArray = returnLineArray;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(returnLineArray);
    }
    public void add(ReturnLine returnLine){
        this.returnLineArray.add(returnLine);
    }
}
