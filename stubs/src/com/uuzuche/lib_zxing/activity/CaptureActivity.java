// Stand-in for lib_zxing's CaptureActivity (not served).
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
