/*
 * Keeps a list of Memo objects that can move between Android components as a Parcelable. The list
 * is written with writeTypedList and rebuilt through Memo.CREATOR. Memos are marked printed by
 * matching order ids, ignoring case.
 */
package com.RALVATRO.BusinessObject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MemoList implements Parcelable {
    private ArrayList<Memo> memoArray;
    public MemoList(){
        this.memoArray = new ArrayList<>();
    }

    protected MemoList(Parcel in) {
        memoArray = in.createTypedArrayList(Memo.CREATOR);
    }

    public static final Creator<MemoList> CREATOR = new Creator<MemoList>() {
        @Override
        public MemoList createFromParcel(Parcel in) {
            return new MemoList(in);
        }

        @Override
        public MemoList[] newArray(int size) {
            return new MemoList[size];
        }
    };

    public ArrayList<Memo> getMemoArray() {
        return memoArray;
    }

    public void setMemoArray(ArrayList<Memo> memoArray) {
        this.memoArray = memoArray;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(memoArray);
    }
    public void add(Memo memo){this.memoArray.add(memo);}

    /**
     * Every held memo whose order id matches, ignoring case, is flagged, so duplicate entries for
     * one order are all marked.
     */
    public void setPrinted(Memo memo) {
        for(Memo m:memoArray) {
            if (m.getOrderId().equalsIgnoreCase(memo.getOrderId())) {
                m.setPrinted(true);
            }
        }
    }

    /**
     * Compares each held memo with every memo in the given list, so the work grows with the
     * product of both sizes.
     */
    public void setListPrinted(MemoList memos) {
        for(Memo om:memoArray) {
            for(Memo m:memos.getMemoArray()){
                if (om.getOrderId().equalsIgnoreCase(m.getOrderId())) {
                    om.setPrinted(true);
                }
            }

        }
    }
}
