// PLACEHOLDER: replaced by issue 5 at merge
package com.RALVATRO;

import android.support.v7.app.AppCompatActivity;

public class Customize_Camera_Activity extends AppCompatActivity {
}
