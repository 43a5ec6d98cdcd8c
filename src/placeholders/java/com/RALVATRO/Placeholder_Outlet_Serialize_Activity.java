// PLACEHOLDER: replaced by issue 8 at merge
package com.RALVATRO;

import android.app.Activity;

// Package-private under another file name, so that pom.xml's exclude of the real file does not drop it.
class Outlet_Serialize_Activity extends Activity {
}
