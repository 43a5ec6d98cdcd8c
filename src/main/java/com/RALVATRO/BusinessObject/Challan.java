/*
 * Plain holder for a challan's header fields, its total and its ChallanLineList, with one getter
 * and setter per field and no logic of its own. Every scalar value, the total included, is a
 * String, so any sum is worked out before setTotalAmount is called.
 */
package com.RALVATRO.BusinessObject;

/**
 * The day's challan: its header, the SUM of its lines' prices as the total, and the lines.
 */
public class Challan {

    private String title;
    private String routeName;
    private String distId;
    private String srId;
    private String orderDate;
    private String deliveryDate;
    /**
     * Kept as text, and nothing in this class checks it against the lines.
     */
    private String totalAmount;
    /**
     * Null until setChallanLineList is called, since the no-argument constructor sets nothing.
     */
    private ChallanLineList challanLineList;

    public Challan() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getDistId() {
        return distId;
    }

    public void setDistId(String distId) {
        this.distId = distId;
    }

    public String getSrId() {
        return srId;
    }

    public void setSrId(String srId) {
        this.srId = srId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public ChallanLineList getChallanLineList() {
        return challanLineList;
    }

    public void setChallanLineList(ChallanLineList challanLineList) {
        this.challanLineList = challanLineList;
    }
}
