// Stand-in for lib_zxing's CaptureActivity (not served): the camera is a device, so the picture it
// would take is read from getExternalFilesDir(null)/capture.png and decoded with zxing core.
// Returns RESULT_OK with result_type 1 and result_string, or result_type 2 when nothing decodes.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileInputStream;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        try (FileInputStream in = new FileInputStream(new File(getExternalFilesDir(null), "capture.png"))) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
            data.putExtra("result_type", 1);
            data.putExtra("result_string", text);
        } catch (Exception e) {
            data.putExtra("result_type", 2);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
