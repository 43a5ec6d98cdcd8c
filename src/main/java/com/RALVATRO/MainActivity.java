/*
 * Hosts the signed-in screens behind a navigation drawer. The toolbar's toggle opens the drawer;
 * each drawer entry either swaps a fragment into the frame or starts another activity, and the
 * drawer closes after any choice. The today dashboard is placed in the frame only on a fresh
 * start. Every later fragment swap goes on the back stack, so Back steps through earlier fragments
 * before leaving, and Back first closes an open drawer.
 */
package com.RALVATRO;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * The app's home once the day has started: a navigation drawer whose header shows the SR (username and
 * email, which the dashboard fills) and a frame that the fragments replace, the today dashboard first.
 * Each drawer entry is one case of onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field because both the item handler and onBackPressed close it.
     */
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation button to the drawer. It is added as a drawer
        // listener so the icon follows the drawer as it slides, and syncState sets the icon to the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.home_drawer_open, R.string.home_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        // After recreation the fragment manager restores the frame's fragment itself, so adding
        // the dashboard again would replace the restored one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.frame, new Info_Fragment_Activity_Today()).commit();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_cumulative:
                // Replacing with addToBackStack lets Back return to the fragment shown before. The
                // dashboard added in onCreate is not on the stack, so Back from it leaves the
                // activity.
                getFragmentManager().beginTransaction().replace(R.id.frame, new Info_Fragment_Activity_Cumulative()).addToBackStack(null).commit();
                break;
            case R.id.nav_reports:
                getFragmentManager().beginTransaction().replace(R.id.frame, new Report_Main_Fragment_Activity()).addToBackStack(null).commit();
                break;
            case R.id.nav_web_do:
                getFragmentManager().beginTransaction().replace(R.id.frame, new RFL_Web_DO_Fragment_Activity()).addToBackStack(null).commit();
                break;
            case R.id.nav_order:
                // Activity entries leave the frame as it is and open the new activity on top.
                startActivity(new Intent(this, New_Order_Activity_By_Image.class));
                break;
            case R.id.nav_new_outlet:
                getFragmentManager().beginTransaction().replace(R.id.frame, new New_OUtLetOpen_Fragment_Activity()).addToBackStack(null).commit();
                break;
            case R.id.nav_new_outlet_dpl:
                getFragmentManager().beginTransaction().replace(R.id.frame, new New_OUtLetOpen_Fragment_Activity_DPL()).addToBackStack(null).commit();
                break;
            case R.id.nav_outlet_serialize:
                startActivity(new Intent(this, Outlet_Serialize_Activity.class));
                break;
            case R.id.nav_outlet_correction:
                startActivity(new Intent(this, Correction_Outlet_Mobile_Number_Activity.class));
                break;
            case R.id.nav_new_note:
                startActivity(new Intent(this, Note_Book_New_Note_Activity.class));
                break;
            case R.id.nav_note_task:
                startActivity(new Intent(this, Note_Book_Task_Activity.class));
                break;
            case R.id.nav_upload_order:
                getFragmentManager().beginTransaction().replace(R.id.frame, new Upload_Order_New_Main_Activity()).addToBackStack(null).commit();
                break;
        }
        // An ID with no matching case still closes the drawer, and returning true marks the item
        // as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
