/*
 * Reads the day's memo, return, promotion and challan tables through the content resolver and
 * turns them into the business objects that printing screens show and send. memoListBySR queries
 * grouped memo rows for a date and, for each memo, calls memoLine, memoReturnLine and
 * memoPromotion, so one call issues three further queries per memo. getChallan reads the challan
 * header for a date and then getChallanLine for its item rows. Every method reads columns by
 * position, so each getString or getDouble index depends on the order of its projection array.
 */
package com.RALVATRO.Model;

import android.content.ContentResolver;
import android.database.Cursor;

import com.RALVATRO.BusinessObject.Challan;
import com.RALVATRO.BusinessObject.ChallanLine;
import com.RALVATRO.BusinessObject.ChallanLineList;
import com.RALVATRO.BusinessObject.Memo;
import com.RALVATRO.BusinessObject.MemoLine;
import com.RALVATRO.BusinessObject.MemoLineList;
import com.RALVATRO.BusinessObject.MemoList;
import com.RALVATRO.BusinessObject.MemoPromotion;
import com.RALVATRO.BusinessObject.ReturnLine;
import com.RALVATRO.BusinessObject.ReturnLineList;
import com.RALVATRO.DataStore.DataContract;
import com.RALVATRO.Utility.Maths;

public class Printer {

    ContentResolver contentResolver;

    public Printer(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public MemoList memoListBySR(String srId, String date) {
        MemoList memoList = new MemoList();
        // SUM(total_price) and SUM(discount) sit at indices 14 and 15 and are read as doubles; the
        // other columns are read as strings in array order.
        String[] groupBy_columns = {
                "order_id",
                "dealer_id",
                "dealer_name",
                "group_name",
                "outlet_name",
                "outlet_address",
                "route_name",
                "zone_code",
                "base_name",
                "dealer_mobile",
                "outlet_owner",
                "outlet_mobile",
                "order_date",
                "delivery_date",
                "SUM(total_price)",
                "SUM(discount)",
                "outlet_id",
                "sr_id",
                "sr_name",
                "sr_mobile",
                "print_outlet_name",
                "print_outlet_address"
        };
        String selection = "order_date = ?";
        // Queries the group-by URI so the SUM columns come back aggregated; each returned row
        // becomes one Memo.
        Cursor cursor = contentResolver.query(DataContract.TodaysMemoEntry.CONTENT_URI_GROUP_BY, groupBy_columns, selection, new String[]{String.valueOf(date)}, null);

        // If no row matches the date, the loop is skipped and an empty MemoList is returned.
        if (cursor.moveToFirst()) {
            do {
                Memo memo = new Memo();
                memo.setTitle("Cash Memo");
                memo.setOrderId(cursor.getString(0));
                memo.setDistId(cursor.getString(1));
                memo.setDealerName(cursor.getString(2));
                memo.setGroupName(cursor.getString(3));
                memo.setOutletName(cursor.getString(4));
                memo.setOutletAddress(cursor.getString(5));

                memo.setRouteName(cursor.getString(6));
                memo.setZoneId(cursor.getString(7));

                memo.setBaseName(cursor.getString(8));
                memo.setDealerMobile(cursor.getString(9));
                memo.setOutletOwnerName(cursor.getString(10));
                memo.setOutletMobile(cursor.getString(11));

                memo.setOrderDate(cursor.getString(12));
                memo.setDeliveryDate(cursor.getString(13));
                memo.setGrossAmount(Maths.formatPrice(cursor.getDouble(14)));
                memo.setTotalDiscount(Maths.formatPrice(cursor.getDouble(15)));

                memo.setOutletId(cursor.getString(16));
                memo.setStffId(cursor.getString(17));

                memo.setSrName(cursor.getString(18));
                memo.setSrMobile(cursor.getString(19));

                memo.setPrintOutletName(cursor.getString(20));
                memo.setPrintOutletAddress(cursor.getString(21));
                // Item lines are fetched by order_id, one nested query per memo row.
                memo.setMemoLineList(memoLine(memo.getOrderId()));


                // Net payable is computed from the raw doubles, not the formatted strings: gross
                // 1250.0 minus discount 50.0 gives 1200.0.
                double amount = cursor.getDouble(14) - cursor.getDouble(15);
                memo.setNetPayableAmount(amount);
                // Returns are matched by outlet and order date, not by order, so every memo for
                // the same outlet on that date gets the same return lines.
                memo.setReturnLineList(memoReturnLine(memo.getOutletId(), memo.getOrderDate()));
                // The promotion is looked up by the memo's zone_code and order date.
                memo.setMemoPromotion(memoPromotion(memo.getZoneId(), memo.getOrderDate()));

                memoList.add(memo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return memoList;
    }

    public MemoLineList memoLine(String order_id) {
        MemoLineList memoLineList = new MemoLineList();
        String[] memoLine_columns = {
                "product_name",
                "quantity",
                "rate",
                "discount",
                "total_price",
                "sku_print_name"
        };
        // Reads the ungrouped memo URI, one row per item line of the given order; quantity, rate,
        // discount and total are kept as strings.
        String selection = "order_id = ?";
        Cursor cursor = contentResolver.query(DataContract.TodaysMemoEntry.CONTENT_URI, memoLine_columns, selection, new String[]{String.valueOf(order_id)}, null);

        // An order with no lines leaves the list empty rather than null.
        if (cursor.moveToFirst()) {
            do {
                MemoLine memoLine = new MemoLine();
                memoLine.setItemName(cursor.getString(0));
                memoLine.setQty(cursor.getString(1));
                memoLine.setRate(cursor.getString(2));
                memoLine.setDiscount(cursor.getString(3));
                memoLine.setAmount(cursor.getString(4));
                memoLine.setSkuPrintName(cursor.getString(5));

                memoLineList.add(memoLine);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return memoLineList;
    }

    public MemoPromotion memoPromotion(String zone_id, String date) {
        MemoPromotion memoPromotion = new MemoPromotion();
        String[] memoPromotion_columns = {
                "zone_id",
                "min_amount",
                "discount_percentage",
                "start_date",
                "end_date"
        };
        // BETWEEN is inclusive, so a date equal to start_date or end_date still matches.
        String selection = "zone_id = ? and ? between start_date and end_date";

        Cursor cursor = contentResolver.query(DataContract.MemoPromotionEntry.CONTENT_URI, memoPromotion_columns, selection, new String[]{String.valueOf(zone_id), String.valueOf(date)}, null);

        // Every matching row overwrites the same object, so with overlapping promotions the last
        // row read wins; with none, the fields stay as the constructor left them.
        if (cursor.moveToFirst()) {
            do {
                memoPromotion.setZoneId(cursor.getString(0));
                memoPromotion.setMinAmount(cursor.getDouble(1));
                memoPromotion.setDiscountPercentage(cursor.getDouble(2));
                memoPromotion.setStartDate(cursor.getString(3));
                memoPromotion.setEndDate(cursor.getString(4));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return memoPromotion;
    }

    public ReturnLineList memoReturnLine(String outlet_id, String date) {

        ReturnLineList returnLineList = new ReturnLineList();
        String[] returnLine_columns = {
                "product_name",
                "quantity",
                "rate",
                "reasion"
        };
        // Matches returns for one outlet on one order_date; quantity, rate and reasion come back
        // as strings.
        String selection = "outlet_id = ? and order_date = ?";
        Cursor cursor = contentResolver.query(DataContract.TodaysReturnMemoEntry.CONTENT_URI, returnLine_columns, selection, new String[]{String.valueOf(outlet_id), String.valueOf(date)}, null);

        if (cursor.moveToFirst()) {
            do {
                ReturnLine returnLine = new ReturnLine();
                returnLine.setItemName(cursor.getString(0));
                returnLine.setQty(cursor.getString(1));
                returnLine.setRate(cursor.getString(2));
                returnLine.setReason(cursor.getString(3));

                returnLineList.add(returnLine);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return returnLineList;
    }


    public Challan getChallan(String date) {
        Challan challan = new Challan();
        String[] getChallan_columns = {
                "route_name",
                "dealer_id",
                "sr_id",
                "order_date",
                "delivery_date",
                "SUM(price)",
        };
        String selection = "order_date = ?";
        // The header projection includes SUM(price), read as a string into the total amount.
        Cursor cursor = contentResolver.query(DataContract.TodaysChallanEntry.CONTENT_URI, getChallan_columns, selection, new String[]{String.valueOf(date)}, null);

        // Title and header fields are set only when a row is found, and each row read overwrites
        // them, so the last row's values stay; with no row, they keep the Challan's initial
        // values.
        if (cursor.moveToFirst()) {
            do {
                challan.setTitle("Challan Summary");
                challan.setRouteName(cursor.getString(0));
                challan.setDistId(cursor.getString(1));
                challan.setSrId(cursor.getString(2));
                challan.setOrderDate(cursor.getString(3));
                challan.setDeliveryDate(cursor.getString(4));
                challan.setTotalAmount(cursor.getString(5));


            } while (cursor.moveToNext());
        }
        cursor.close();
        // Lines are attached after the cursor closes, whether or not a header row was found.
        challan.setChallanLineList(getChallanLine(date));
        return challan;
    }

    public ChallanLineList getChallanLine(String date) {
        ChallanLineList challanLineList = new ChallanLineList();
        String[] getChallanLine_columns = {
                "product_name",
                "quantity",
                "rate",
                "price",
                "sku_print_name"
        };
        String selection = "order_date = ?";
        // Same table and date filter as the header, but one row per item, sorted by product_name
        // ascending, which sets the print order.
        Cursor cursor = contentResolver.query(DataContract.TodaysChallanEntry.CONTENT_URI, getChallanLine_columns, selection, new String[]{String.valueOf(date)}, "product_name ASC");

        if (cursor.moveToFirst()) {
            do {
                ChallanLine challanLine = new ChallanLine();
                challanLine.setProductName(cursor.getString(0));
                challanLine.setQty(cursor.getString(1));
                challanLine.setRate(cursor.getString(2));
                challanLine.setAmount(cursor.getString(3));
                challanLine.setSkuPrintName(cursor.getString(4));

                challanLineList.add(challanLine);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return challanLineList;
    }

}
