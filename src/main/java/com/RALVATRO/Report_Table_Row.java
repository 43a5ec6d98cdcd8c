package com.RALVATRO;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * One row of equal columns for a screen's table, in the look of Item_Wise_Ordered_Activity's and
 * Upload_Productive_Order_Activity's tables: a header row green with amber text, a data row white
 * with black text.
 */
public class Report_Table_Row {

    public static TableRow row(Context context, boolean header, String... cells) {
        TableRow row = new TableRow(context);
        for (String cell : cells) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor(header ? "#088A4B" : "#ffffff"));
            gd.setCornerRadius(header ? 1 : 5);
            gd.setStroke(1, Color.parseColor("#9900FF"));
            TextView text = new TextView(context);
            text.setText(cell);
            text.setTextColor(header ? Color.parseColor("#FFC104") : Color.BLACK);
            text.setGravity(Gravity.CENTER);
            text.setBackground(gd);
            row.addView(text, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f));
        }
        return row;
    }

    /** Adds the row to the activity's table tableId. */
    public static void add(Activity activity, int tableId, boolean header, String... cells) {
        ((TableLayout) activity.findViewById(tableId)).addView(row(activity, header, cells));
    }
}
