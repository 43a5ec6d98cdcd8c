/*
 * Holds one row of several local-table shapes as strings, each constructor setting only the
 * columns its query reads and leaving the rest null. The three-argument constructor sets quantity,
 * rate and discount. The eight-argument outlet/product constructor builds on it, and the seven-,
 * nine- and eleven-argument forms chain through that one, passing null for what they lack. The
 * twelve-argument visit constructor chains to nothing and converts its int id to a string. Getters
 * exist only for the dealer, outlet, product name and item, route, location, date and time
 * columns.
 */
package com.RALVATRO;

/**
 * One row of the offline non-productive visits, the delivery entries or the retailer order confirmations,
 * read from the local database; each constructor takes the columns its query reads.
 */
public class Order_Info_for_Local_DB1 {

    /**
     * Unset fields remain null, so a getter returns null for any column its constructor did not
     * receive.
     */
    private String ID, Order_ID, D_Id, D_Name, Out_Id, Out_Name, OutLet_Mobile_Number, P_Id, P_Name, P_Item, P_Category_Name,
            P_Item_Name, Item_Stock_B_Qty, P_Qty, P_Rate, P_Discount, P_TP, Route_ID, Outlet_Location, Order_Date, Order_time;

    /**
     * Visit row with no quantity or price; the Date argument is stored as Order_Date and is read
     * back through getOrder_Date().
     */
    public Order_Info_for_Local_DB1(int ID, String D_ID, String D_Name, String Outlet_ID, String Outlet_Name, String OutLet_Mobile_Number,
                                    String P_Name, String P_Item, String Route_ID, String Outlet_Location, String Date, String Order_time) {
        this.ID = String.valueOf(ID);
        this.D_Id = D_ID;
        this.D_Name = D_Name;
        this.Out_Id = Outlet_ID;
        this.Out_Name = Outlet_Name;
        this.OutLet_Mobile_Number = OutLet_Mobile_Number;
        this.P_Name = P_Name;
        this.P_Item = P_Item;
        this.Route_ID = Route_ID;
        this.Outlet_Location = Outlet_Location;
        this.Order_Date = Date;
        this.Order_time = Order_time;
    }

    /**
     * Start of the pricing chain; each longer priced constructor reaches these three assignments
     * first.
     */
    public Order_Info_for_Local_DB1(String P_Qty, String P_Rate, String P_Discount) {
        this.P_Qty = P_Qty;
        this.P_Rate = P_Rate;
        this.P_Discount = P_Discount;
    }

    /**
     * Sets outlet, product, category and item name and total price on top of the three price
     * columns; ID is left null.
     */
    public Order_Info_for_Local_DB1(String Outlet_ID, String P_ID, String P_Category_Name, String P_Item_Name, String P_Rate, String P_Qty,
                                    String P_Discount, String P_TP) {
        this(P_Qty, P_Rate, P_Discount);
        this.Out_Id = Outlet_ID;
        this.P_Id = P_ID;
        this.P_Category_Name = P_Category_Name;
        this.P_Item_Name = P_Item_Name;
        this.P_TP = P_TP;
    }

    /**
     * Passes null for the outlet id and category, then stores the stock quantity, which the
     * chained constructors never set.
     */
    public Order_Info_for_Local_DB1(String P_ID, String P_Item_Name, String Item_Stock_B_Qty, String P_Qty, String P_Rate, String P_Discount,
                                    String P_TP) {
        this(null, P_ID, null, P_Item_Name, P_Rate, P_Qty, P_Discount, P_TP);
        this.Item_Stock_B_Qty = Item_Stock_B_Qty;
    }

    /**
     * Chains with null rate and names, then sets ID afterwards, because no constructor in the
     * chain assigns it; P_Rate therefore stays null.
     */
    public Order_Info_for_Local_DB1(String ID, String Order_ID, String Outlet_ID, String P_ID, String P_Name, String P_Item, String P_Qty,
                                    String P_Discount, String P_TP, String Route_ID, String Order_Date) {
        this(Outlet_ID, P_ID, null, null, null, P_Qty, P_Discount, P_TP);
        this.ID = ID;
        this.Order_ID = Order_ID;
        this.P_Name = P_Name;
        this.P_Item = P_Item;
        this.Route_ID = Route_ID;
        this.Order_Date = Order_Date;
    }

    /**
     * Rate is passed as null, so only the stock quantity and quantity describe amounts besides the
     * discount and total price.
     */
    public Order_Info_for_Local_DB1(String ID, String Outlet_ID, String P_ID, String P_Category_Name, String P_Item_Name,
                                    String Item_Stock_B_Qty, String P_Qty, String P_Discount, String P_TP) {
        this(Outlet_ID, P_ID, P_Category_Name, P_Item_Name, null, P_Qty, P_Discount, P_TP);
        this.ID = ID;
        this.Item_Stock_B_Qty = Item_Stock_B_Qty;
    }

    /**
     * These getters return the stored reference unchanged, null included.
     */
    public String getD_Id() { return D_Id; }

    public String getD_Name() { return D_Name; }

    public String getOut_Id() { return Out_Id; }

    public String getOut_Name() { return Out_Name; }

    public String getOutLet_Mobile_Number() { return OutLet_Mobile_Number; }

    public String getP_Name() { return P_Name; }

    public String getP_Item() { return P_Item; }

    public String getRoute_ID() { return Route_ID; }

    public String getOutlet_Location() { return Outlet_Location; }

    public String getOrder_Date() { return Order_Date; }

    public String getOrder_time() { return Order_time; }
}
