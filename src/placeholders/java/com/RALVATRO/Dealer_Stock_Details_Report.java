// PLACEHOLDER: replaced by issue 5 (helper "login") at merge
package com.RALVATRO;

import android.app.Activity;

public class Dealer_Stock_Details_Report extends Activity {
}
