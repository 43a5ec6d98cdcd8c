/*
 * Parcelable wrapper around a list of ChallanLine, written as a typed list so that each element is
 * written and rebuilt through ChallanLine's own parcel methods.
 */
package com.RALVATRO.BusinessObject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChallanLineList implements Parcelable {

    /**
     * The list starts empty so add works on a default-constructed instance.
     */
    ArrayList<ChallanLine> challanLineArray = new ArrayList<ChallanLine>();

    public ChallanLineList() {    }

    protected ChallanLineList(Parcel in) {
        // Replaces the default list with one rebuilt element by element through
        // ChallanLine.CREATOR.
        challanLineArray = in.createTypedArrayList(ChallanLine.CREATOR);
    }

    public static final Creator<ChallanLineList> CREATOR = new Creator<ChallanLineList>() {
        @Override
        public ChallanLineList createFromParcel(Parcel in) {
            return new ChallanLineList(in);
        }

        @Override
        public ChallanLineList[] newArray(int size) {
            return new ChallanLineList[size];
        }
    };

    /**
     * Returns the held list itself, not a copy, so changes made through it affect this object.
     */
    public ArrayList<ChallanLine> getChallanLineArray() {
        return challanLineArray;
    }

    public void setChallanLineArray(ArrayList<ChallanLine> challanLineArray) {
        this.challanLineArray = challanLineArray;
    }

    public void add(ChallanLine line){
        challanLineArray.add(line);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(challanLineArray);
    }
}
