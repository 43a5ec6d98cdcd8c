/*
 * Parcelable model of one sales memo: header text for outlet, dealer, route and sales
 * representative, amounts, a printed flag, an optional promotion, and lists of memo lines and
 * return lines. The adapter reads these getters to render a list row. The promotion discount is
 * derived on demand from netPayableAmount and the MemoPromotion's minimum amount and percentage,
 * and getPayableAmount subtracts that discount. Parcel reading and writing walk all fields in one
 * matching order, including the nested promotion and line lists.
 */
package com.RALVATRO.BusinessObject;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.RALVATRO.Utility.Maths;

public class Memo implements Parcelable {


    private String orderId;
    private Bitmap logo;
    private String title;
    private String baseName;
    private String routeName;
    private String outletName;
    private String outletAddress;
    private String outletId;
    private String outletMobile;
    private String orderDate;
    private String dealerName;
    private String dealerMobile;
    private String deliveryDate;
    private String grossAmount;
    private String totalDiscount;
    /**
     * This is the only amount held as a double, and it drives the promotion calculations below;
     * grossAmount and totalDiscount are kept as text.
     */
    private double netPayableAmount;
    private String groupName;
    private String zoneId;
    private String distId;
    private String outletOwnerName;
    private String srName;
    private String srMobile;
    private  String stffId;
    private boolean isPrinted;
    private String printOutletName;
    private String printOutletAddress;
    /**
     * May be null, in which case the discount methods return zero and the percentage is formatted
     * from 0.0.
     */
    private MemoPromotion memoPromotion;

    public double getNetPayableAmount() {
        return netPayableAmount;
    }

    public void setNetPayableAmount(double netPayableAmount) {
        this.netPayableAmount = netPayableAmount;
    }

    /**
     * Both line lists start empty so a memo built with the no-arg constructor can be iterated and
     * appended to without null checks; the parcel constructor replaces them with the parcelled
     * instances.
     */
    MemoLineList memoLineList = new MemoLineList();
    ReturnLineList returnLineList = new ReturnLineList();

    public MemoPromotion getMemoPromotion() {
        return memoPromotion;
    }

    public void setMemoPromotion(MemoPromotion memoPromotion) {
        this.memoPromotion = memoPromotion;
    }

    public String getPrintOutletName() {
        return printOutletName;
    }

    public void setPrintOutletName(String printOutletName) {
        this.printOutletName = printOutletName;
    }

    public String getPrintOutletAddress() {
        return printOutletAddress;
    }

    public void setPrintOutletAddress(String printOutletAddress) {
        this.printOutletAddress = printOutletAddress;
    }

    public ReturnLineList getReturnLineList() {
        return returnLineList;
    }

    public void setReturnLineList(ReturnLineList returnLineList) {
        this.returnLineList = returnLineList;
    }
    /**
     * Appends to whichever list is currently held, including one set through setReturnLineList.
     */
    public void addReturnLine(ReturnLine line) {
        this.returnLineList.add(line);
    }
    /**
     * Must read in exactly the same order and with the same types as writeToParcel; the printed
     * flag travels as a byte, and any nonzero value means printed.
     */
    protected Memo(Parcel in) {
        orderId = in.readString();
        // The logo Bitmap is carried inside the parcel itself, so a large image makes the whole
        // memo parcel large.
        logo = in.readParcelable(Bitmap.class.getClassLoader());
        title = in.readString();
        baseName = in.readString();
        routeName = in.readString();
        outletName = in.readString();
        outletAddress = in.readString();
        outletId = in.readString();
        outletMobile = in.readString();
        orderDate = in.readString();
        dealerName = in.readString();
        dealerMobile = in.readString();
        deliveryDate = in.readString();
        grossAmount = in.readString();
        totalDiscount = in.readString();
        netPayableAmount = in.readDouble();
        groupName = in.readString();
        zoneId = in.readString();
        distId = in.readString();
        outletOwnerName = in.readString();
        srName = in.readString();
        srMobile = in.readString();
        stffId = in.readString();
        isPrinted = in.readByte() != 0;
        printOutletName = in.readString();
        printOutletAddress = in.readString();
        // Nested objects are rebuilt with their own class loaders, mirroring the writeParcelable
        // calls at the end of writeToParcel.
        memoPromotion = in.readParcelable(MemoPromotion.class.getClassLoader());
        memoLineList = in.readParcelable(MemoLineList.class.getClassLoader());
        returnLineList = in.readParcelable(ReturnLineList.class.getClassLoader());
    }

    public static final Creator<Memo> CREATOR = new Creator<Memo>() {
        @Override
        public Memo createFromParcel(Parcel in) {
            return new Memo(in);
        }

        @Override
        public Memo[] newArray(int size) {
            return new Memo[size];
        }
    };

    public String getOutletAddress() {
        return outletAddress;
    }

    public void setOutletAddress(String outletAddress) {
        this.outletAddress = outletAddress;
    }

    public String getStffId() {
        return stffId;
    }

    public void setStffId(String stffId) {
        this.stffId = stffId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public MemoLineList getMemoLineList() {
        return memoLineList;
    }

    public void setMemoLineList(MemoLineList memoLineList) {
        this.memoLineList = memoLineList;
    }
    public Memo() {

    }


    public Bitmap getLogo() {
        return logo;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getOutletId() {
        return outletId;
    }

    public void setOutletId(String outletId) {
        this.outletId = outletId;
    }

    public String getOutletMobile() {
        return outletMobile;
    }

    public void setOutletMobile(String outletMobile) {
        this.outletMobile = outletMobile;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getDealerMobile() {
        return dealerMobile;
    }

    public void setDealerMobile(String dealerMobile) {
        this.dealerMobile = dealerMobile;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getGrossAmount() {
        return grossAmount;
    }

    public void setGrossAmount(String grossAmount) {
        this.grossAmount = grossAmount;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    /**
     * The discount applies only when the net payable amount is strictly above the promotion's
     * minimum. For example, net 1000 with minimum 500 and 5 percent gives 1000 * 5 / 100 = 50,
     * while a net of exactly 500 gives 0.
     */
    public double getMemoDiscout() {

        double discoutAmount = 0.0;
        if (memoPromotion != null) {
            if (getNetPayableAmount() > memoPromotion.getMinAmount()) {
                discoutAmount = ((getNetPayableAmount() * memoPromotion.getDiscountPercentage()) / 100);

            }

        }
        return discoutAmount;
    }

    /**
     * Uses the same threshold test as getMemoDiscout but returns the percentage itself, or 0.0
     * when no promotion applies, passed through Maths.formatTwoDecimal.
     */
    public String getMemoDiscountPercentage() {

        double discoutPercentageAmount = 0.0;
        if (memoPromotion != null) {
            if (getNetPayableAmount() > memoPromotion.getMinAmount()) {
                discoutPercentageAmount = memoPromotion.getDiscountPercentage();
            }
        }
        return Maths.formatTwoDecimal(discoutPercentageAmount);
    }

    /**
     * Net payable minus the promotion discount; with the example above this is 1000 - 50 = 950,
     * and with no promotion it equals netPayableAmount.
     */
    public double getPayableAmount() {
        return netPayableAmount - getMemoDiscout();
    }


    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getDistId() {
        return distId;
    }

    public void setDistId(String distId) {
        this.distId = distId;
    }

    public String getOutletOwnerName() {
        return outletOwnerName;
    }

    public void setOutletOwnerName(String outletOwnerName) {
        this.outletOwnerName = outletOwnerName;
    }

    public String getSrName() {
        return srName;
    }

    public void setSrName(String srName) {
        this.srName = srName;
    }

    public String getSrMobile() {
        return srMobile;
    }

    public void setSrMobile(String srMobile) {
        this.srMobile = srMobile;
    }

    public boolean isPrinted() {
        return isPrinted;
    }

    public void setPrinted(boolean printed) {
        isPrinted = printed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract that the parcel constructor reads back; both sides
        // must change together.
        dest.writeString(orderId);
        dest.writeParcelable(logo, flags);
        dest.writeString(title);
        dest.writeString(baseName);
        dest.writeString(routeName);
        dest.writeString(outletName);
        dest.writeString(outletAddress);
        dest.writeString(outletId);
        dest.writeString(outletMobile);
        dest.writeString(orderDate);
        dest.writeString(dealerName);
        dest.writeString(dealerMobile);
        dest.writeString(deliveryDate);
        dest.writeString(grossAmount);
        dest.writeString(totalDiscount);
        dest.writeDouble(netPayableAmount);
        dest.writeString(groupName);
        dest.writeString(zoneId);
        dest.writeString(distId);
        dest.writeString(outletOwnerName);
        dest.writeString(srName);
        dest.writeString(srMobile);
        dest.writeString(stffId);
        // The boolean is written as a single byte, 1 or 0, matching readByte in the parcel
        // constructor.
        dest.writeByte((byte) (isPrinted ? 1 : 0));
        dest.writeString(printOutletName);
        dest.writeString(printOutletAddress);
        // Nested parcelables are written together with their class names so the constructor can
        // rebuild them through readParcelable.
        dest.writeParcelable(memoPromotion, flags);
        dest.writeParcelable(memoLineList, flags);
        dest.writeParcelable(returnLineList, flags);
    }
}
