/*
 * Holds one order line's columns as strings, filled by whichever constructor matches the columns a
 * query reads; fields it does not set stay null. The six-argument constructor sets the row id,
 * product id, item, quantity, discount and total price, and every other constructor chains to it
 * first, passing null for the shared columns it lacks, then fills its own columns. Constructors
 * with an int id store its decimal string, so 7 becomes "7". There are no setters, so a row does
 * not change after construction.
 */
package com.RALVATRO;

/**
 * One order line read from the local database (Order_Table, OffLine_Order_Table, Last_Three_Order_Table,
 * the retailer, direct-sales, stock and damage tables); each constructor takes the columns its query reads.
 */
public class Order_Info_for_Local_DB {

    /**
     * Each field stays null unless the chosen constructor assigns it, so a getter returns null for
     * a column its query did not read; for example, getOrder_ID() is null on a row built by the
     * five-argument constructor.
     */
    private String ID, Order_ID, SR_ID, D_Id, D_Name, CS_Type, Out_Id, Out_Name, P_Id, P_Name, P_Class, P_Item,
            P_Category_Name, P_Item_Name, P_Qty, P_Discount, P_T_Price, Route_id, Location, Mobile_Number, Date,
            Delivery_Date, Order_time, Damage_Note, Damage_Type;

    /**
     * Base of every chain: stores the six shared columns exactly as given, null included, so
     * callers decide which of them exist.
     */
    public Order_Info_for_Local_DB(String ID, String P_ID, String P_Item, String P_Qty, String P_Discount, String P_T_Price) {
        this.ID = ID;
        this.P_Id = P_ID;
        this.P_Item = P_Item;
        this.P_Qty = P_Qty;
        this.P_Discount = P_Discount;
        this.P_T_Price = P_T_Price;
    }

    /**
     * Outlet order with dealer, outlet contact, route and the order, delivery and time columns; it
     * passes null as ID, so this row has no row id.
     */
    public Order_Info_for_Local_DB(String Order_ID, String D_ID, String D_Name, String Outlet_ID, String Outlet_Name, String P_ID,
                                   String P_Name, String P_Item, String P_Qty, String P_Discount, String P_TP, String Route_ID,
                                   String Outlet_Location, String OutLet_Mobile_Number, String Date, String Delivery_Date, String Order_time) {
        this(null, P_ID, P_Item, P_Qty, P_Discount, P_TP);
        this.Order_ID = Order_ID;
        this.D_Id = D_ID;
        this.D_Name = D_Name;
        this.Out_Id = Outlet_ID;
        this.Out_Name = Outlet_Name;
        this.P_Name = P_Name;
        this.Route_id = Route_ID;
        this.Location = Outlet_Location;
        this.Mobile_Number = OutLet_Mobile_Number;
        this.Date = Date;
        this.Delivery_Date = Delivery_Date;
        this.Order_time = Order_time;
    }

    /**
     * Row with SR and dealer but no pricing: discount and total price are passed as null, so
     * getP_Discount() and getP_T_Price() return null here.
     */
    public Order_Info_for_Local_DB(int ID, String SR_ID, String D_ID, String D_Name, String P_ID, String P_Name, String P_Item,
                                   String P_Qty, String Date) {
        this(String.valueOf(ID), P_ID, P_Item, P_Qty, null, null);
        this.SR_ID = SR_ID;
        this.D_Id = D_ID;
        this.D_Name = D_Name;
        this.P_Name = P_Name;
        this.Date = Date;
    }

    /**
     * Product line with name and total price only; ID and discount go to the base as null.
     */
    public Order_Info_for_Local_DB(String P_ID, String P_Name, String P_Item, String P_Qty, String P_T_Price) {
        this(null, P_ID, P_Item, P_Qty, null, P_T_Price);
        this.P_Name = P_Name;
    }

    /**
     * Adds SR, dealer, CS_Type and route to a priced line, with no outlet, row id or dates.
     */
    public Order_Info_for_Local_DB(String SR_ID, String D_ID, String D_Name, String CS_Type, String P_ID, String P_Name, String P_Item,
                                   String P_Qty, String P_Discount, String P_TP, String Route_ID) {
        this(null, P_ID, P_Item, P_Qty, P_Discount, P_TP);
        this.SR_ID = SR_ID;
        this.D_Id = D_ID;
        this.D_Name = D_Name;
        this.CS_Type = CS_Type;
        this.P_Name = P_Name;
        this.Route_id = Route_ID;
    }

    /**
     * Damage line: P_Item is passed as null and P_Class is stored instead, so getP_Item() is null
     * for these rows.
     */
    public Order_Info_for_Local_DB(String Outlet_ID, String P_ID, String P_Class, String P_Name, String P_Qty, String P_T_Price,
                                   String Damage_Note, String Damage_Type) {
        this(null, P_ID, null, P_Qty, null, P_T_Price);
        this.Out_Id = Outlet_ID;
        this.P_Class = P_Class;
        this.P_Name = P_Name;
        this.Damage_Note = Damage_Note;
        this.Damage_Type = Damage_Type;
    }

    /**
     * Like the 17-argument outlet order, but it carries an int row id and SR id, with no contact,
     * location, delivery date or time.
     */
    public Order_Info_for_Local_DB(int ID, String SR_ID, String D_ID, String D_Name, String Outlet_ID, String Outlet_Name, String P_ID,
                                   String P_Name, String P_Item, String P_Qty, String P_Discount, String P_TP, String Route_ID, String Date) {
        this(String.valueOf(ID), P_ID, P_Item, P_Qty, P_Discount, P_TP);
        this.SR_ID = SR_ID;
        this.D_Id = D_ID;
        this.D_Name = D_Name;
        this.Out_Id = Outlet_ID;
        this.Out_Name = Outlet_Name;
        this.P_Name = P_Name;
        this.Route_id = Route_ID;
        this.Date = Date;
    }

    /**
     * The item is split into category and item name; P_Item is passed as null, so read the name
     * through getP_Item_Name().
     */
    public Order_Info_for_Local_DB(int ID, String P_ID, String P_Category_Name, String P_Item_Name, String P_Qty, String P_Discount,
                                   String P_TP) {
        this(String.valueOf(ID), P_ID, null, P_Qty, P_Discount, P_TP);
        this.P_Category_Name = P_Category_Name;
        this.P_Item_Name = P_Item_Name;
    }

    public String getOrder_ID() { return Order_ID; }

    public String getD_Id() { return D_Id; }

    public String getD_Name() { return D_Name; }

    public String getOut_Id() { return Out_Id; }

    public String getOut_Name() { return Out_Name; }

    public String getP_Id() { return P_Id; }

    public String getP_Name() { return P_Name; }

    public String getP_Item() { return P_Item; }

    public String getP_Qty() { return P_Qty; }

    public String getP_Discount() { return P_Discount; }

    public String getP_T_Price() { return P_T_Price; }

    public String getRoute_id() { return Route_id; }

    public String getLocation() { return Location; }

    public String getMobile_Number() { return Mobile_Number; }

    public String getDate() { return Date; }

    public String getDelivery_Date() { return Delivery_Date; }

    public String getOrder_time() { return Order_time; }

    public String getP_Category_Name() { return P_Category_Name; }

    public String getP_Item_Name() { return P_Item_Name; }
}
