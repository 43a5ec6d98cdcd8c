/*
 * Shows a menu fragment with two buttons, one opening the productive order upload screen and the
 * other opening the non-productive upload screen.
 */
package com.RALVATRO;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class Upload_Order_New_Main_Activity extends Fragment {
    Button button_open_p_Order, button_open_Non_p_Order;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.upload_order_new_main_layout, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The buttons are found through the host activity's view tree, which by onActivityCreated
        // includes this fragment's inflated layout.
        button_open_p_Order = (Button) getActivity().findViewById(R.id.button_open_p_Order);
        button_open_p_Order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Each tap starts a new instance of the upload activity.
               Intent in = new Intent(getActivity(),Upload_Productive_Order_Activity.class);
                startActivity(in);
            }
        });
        button_open_Non_p_Order = (Button) getActivity().findViewById(R.id.button_open_Non_p_Order);
        button_open_Non_p_Order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(),Upload_Non_Productive_Order_Activity.class);
                startActivity(in);
            }
        });
    }
}
