// PLACEHOLDER: replaced by issue 6 at merge
package com.RALVATRO;

import android.app.Activity;

// Package-private under another file name, so that pom.xml's exclude of the real file does not drop it.
class New_Order_Activity_By_Image extends Activity {
}
