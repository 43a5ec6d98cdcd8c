/*
 * Binds each Memo in the list to a memo_list_item row. getView fills the header text views from
 * the memo's getters and rebuilds a product table from its memo lines. It also rebuilds a return
 * table from its return lines, hides the return section when there are none, and colours the title
 * green for printed memos. The list recycles row views, so every call overwrites every field and
 * clears both tables before adding rows. The memo itself is stored as the title view's tag.
 */
package com.RALVATRO.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.RALVATRO.BusinessObject.Memo;
import com.RALVATRO.BusinessObject.MemoLine;
import com.RALVATRO.BusinessObject.ReturnLine;
import com.RALVATRO.R;

import java.util.List;

public class MemoAdapter extends ArrayAdapter<Memo> {
    Context context;
    LayoutInflater mLayoutInflater;

    public MemoAdapter(@NonNull Context context, @NonNull List<Memo> memos) {
        // Resource id 0 is passed because getView inflates memo_list_item itself instead of using
        // ArrayAdapter's default view creation.
        super(context, 0, memos);
        this.context = context;
        // This inflater is kept for the table rows built inside getView; the item layout itself is
        // inflated through LayoutInflater.from(context).
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A non-null convertView is a recycled row that still shows an earlier memo's text and
        // table rows, which is why everything below is overwritten or cleared.
        View listItemView = convertView;
        if (listItemView == null) {
            listItemView = LayoutInflater.from(context).inflate(R.layout.memo_list_item, parent, false);
        }

        // One variable is reused for every product row and every return row built below.
        TableRow tr;
        Memo memo = getItem(position);

        TextView txtTitle = (TextView) listItemView.findViewById(R.id.txtTitle);

        TextView txtOutletName = (TextView) listItemView.findViewById(R.id.txtOutletName);
        TextView txtOutletAddress = (TextView) listItemView.findViewById(R.id.txtOutletAddress);
        TextView txtRouteName = (TextView) listItemView.findViewById(R.id.txtRoute);
        TextView txtOrderId = (TextView) listItemView.findViewById(R.id.txtOrderId);
        TextView txtDistID = (TextView) listItemView.findViewById(R.id.txtDistId);

        TextView txtBaseName = (TextView) listItemView.findViewById(R.id.txtBaseName);
        TextView txtDelerName = (TextView) listItemView.findViewById(R.id.txtDealerName);
        TextView txtOutletId = (TextView) listItemView.findViewById(R.id.txtOutletId);
        TextView txtdealerMobile = (TextView) listItemView.findViewById(R.id.txtDealerMobile);
        TextView txtOutletOwnerName = (TextView) listItemView.findViewById(R.id.txtOwnerName);
        TextView txtOutletMobile = (TextView) listItemView.findViewById(R.id.txtOwnerMobile);
        TextView txtOrderDate = (TextView) listItemView.findViewById(R.id.txtOrderDate);
        TextView txtDeleveryDate = (TextView) listItemView.findViewById(R.id.txtDeliveryDate);
        TextView txtGrossAmount = (TextView) listItemView.findViewById(R.id.txtGrossAmount);
        TextView txtTotalDiscount = (TextView) listItemView.findViewById(R.id.txtTotalDiscount);
        TextView txtNetPayable = (TextView) listItemView.findViewById(R.id.txtNetAmount);
        TextView txtSRName = (TextView) listItemView.findViewById(R.id.txtSrName);
        TextView txtSRMobile = (TextView) listItemView.findViewById(R.id.txtSrMobile);

        // Populate the data into the template view using the data object

        txtTitle.setText(memo.getTitle() + "(" + memo.getGroupName() + ")");

        txtOutletName.setText(memo.getOutletName());
        txtOutletAddress.setText(memo.getOutletAddress());
        txtRouteName.setText(memo.getRouteName() + "(" + memo.getZoneId() + ")");
        txtOrderId.setText(memo.getOrderId());
        txtDistID.setText(memo.getDistId());
        txtBaseName.setText(memo.getBaseName());
        txtDelerName.setText(memo.getDealerName());
        txtOutletId.setText(memo.getOutletId());
        txtdealerMobile.setText(memo.getDealerMobile());
        txtOutletOwnerName.setText(memo.getOutletOwnerName());
        txtOutletMobile.setText(memo.getOutletMobile());
        txtOrderDate.setText(memo.getOrderDate());
        txtDeleveryDate.setText(memo.getDeliveryDate());
        txtGrossAmount.setText(memo.getGrossAmount());
        txtTotalDiscount.setText(memo.getTotalDiscount());
        // netPayableAmount is a double, so concatenating it with an empty string turns it into
        // text; for example, 1250.5 shows as "1250.5".
        txtNetPayable.setText(memo.getNetPayableAmount() + "");
        txtSRName.setText(memo.getSrName() + " (" + memo.getStffId() + ")");
        txtSRMobile.setText(memo.getSrMobile());


        final LinearLayout llmemo = (LinearLayout) listItemView.findViewById(R.id.llmemo);
        LinearLayout llReturnLine = (LinearLayout) listItemView.findViewById(R.id.llReturnLine);


        TableLayout tblProduct = (TableLayout) listItemView.findViewById(R.id.tblProduct);
        TableLayout tblProductReturn = (TableLayout) listItemView.findViewById(R.id.tblProductReturn);
        // Clearing is required because recycled row views keep the rows added for an earlier memo;
        // without it, rows would pile up as the list scrolls.
        tblProduct.removeAllViews();
        tblProductReturn.removeAllViews();
        for (MemoLine a : memo.getMemoLineList().getMemoLineArray()) {


            // The row is inflated with a null parent, so it gets its layout params from the
            // addView call below.
            tr = (TableRow) mLayoutInflater.inflate(R.layout.product_table_row, null);

            TextView txtRetailerProductName = (TextView) tr.findViewById(R.id.txtProductName);
            TextView txtQty = (TextView) tr.findViewById(R.id.txtQty);
            TextView txtRate = (TextView) tr.findViewById(R.id.txtRate);
            TextView txtAmount = (TextView) tr.findViewById(R.id.txtAmount);
            TextView txtDiscount = (TextView) tr.findViewById(R.id.txtDiscount);
            txtRetailerProductName.setText(a.getItemName());


            // Concatenation with an empty string turns each numeric-looking value into text before
            // it is shown.
            txtQty.setText(a.getQty() + "");
            txtRate.setText(a.getRate() + "");
            txtDiscount.setText(a.getDiscount());
            txtAmount.setText(a.getAmount() + "");


            tblProduct.addView(tr, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));

        }
        // The whole return section is hidden when the memo has no return lines; the VISIBLE branch
        // undoes a GONE left on a recycled view.
        if (memo.getReturnLineList().getReturnLineArray().size() == 0) {
            llReturnLine.setVisibility(View.GONE);
        } else {
            llReturnLine.setVisibility(View.VISIBLE);
        }
        for (ReturnLine a : memo.getReturnLineList().getReturnLineArray()) {


            // This is the same inflate-then-add pattern as the product rows, using the return row
            // layout and its own view ids.
            tr = (TableRow) mLayoutInflater.inflate(R.layout.product_return_table_row, null);

            TextView txtRetailerProductName = (TextView) tr.findViewById(R.id.txtProductReturnName);
            TextView txtQty = (TextView) tr.findViewById(R.id.txtReturnQty);
            TextView txtRate = (TextView) tr.findViewById(R.id.txtReturnRate);
            TextView txtReasion = (TextView) tr.findViewById(R.id.txtReasion);
            txtRetailerProductName.setText(a.getItemName());
            txtQty.setText(a.getQty() + "");
            txtRate.setText(a.getRate() + "");
            txtReasion.setText(a.getReason());

            tblProductReturn.addView(tr, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));

        }


        // Both colours are set explicitly so a recycled view does not keep the green of a printed
        // memo.
        if (memo.isPrinted() == true) {
            txtTitle.setBackgroundColor(Color.GREEN);
        } else {
            txtTitle.setBackgroundColor(Color.WHITE);
        }

        // The tag lets code holding the title view get back to the memo shown in this row.
        txtTitle.setTag(memo);

        return listItemView;
    }
}
