package com.RALVATRO;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Adds one row of equal columns to a report table, in the look of Item_Wise_Ordered_Activity's
 * tables: a header row green with amber text, a data row white with black text.
 */
public class Report_Table_Row {

    public static void add(Activity activity, int tableId, boolean header, String... cells) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor(header ? "#088A4B" : "#ffffff"));
        gd.setCornerRadius(header ? 1 : 5);
        gd.setStroke(1, Color.parseColor("#9900FF"));

        TableRow row = new TableRow(activity);
        for (String cell : cells) {
            TextView text = new TextView(activity);
            text.setText(cell);
            text.setTextColor(header ? Color.parseColor("#FFC104") : Color.BLACK);
            text.setGravity(Gravity.CENTER);
            TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
            params.weight = 1f;
            text.setLayoutParams(params);
            text.setBackground(gd);
            row.addView(text);
        }
        ((TableLayout) activity.findViewById(tableId)).addView(row);
    }
}
