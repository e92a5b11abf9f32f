/*
 * Runs one start-up pass. The server address goes into SPUtils first. The splash screen is driven
 * by advancing the main looper clock, and the MainAct it starts is built from the very intent it
 * sent. That screen is then drawn into a bitmap at the configured screen size.
 */
package com.vallanex.yqyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.vallanex.yqyk.stub.AppServerStub;
import com.vallanex.yqyk.ui.act.SplashActivity;
import com.vallanex.yqyk.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would, against the app-server stand-in on 127.0.0.1, and saves a
 * screenshot of MainAct's home tab to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void startShowsMainHomeTab() throws Exception {
        // Port 0 lets the system choose a free port; baseUrl reports the address actually bound.
        AppServerStub server = AppServerStub.start(0, new File("stubs/server/release.properties"));
        // Stored before SplashActivity is built, because building it runs its setup.
        SPUtils.putData("server_base_url", server.baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper by 1.5 s so delayed work posted by the splash, including
        // its hand-off to the next screen, gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the intent the splash sent, so MainAct sees the same extras.
        MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
        assertTrue(main.mRb0.isChecked());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fg_index_top_lin).getVisibility());

        View decor = main.getWindow().getDecorView();
        // 720 x 1280 px is the 360 x 640 dp of the qualifiers at xhdpi, which is 2 px per dp.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/app-start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // A non-empty PNG shows that the draw and the compress both produced output.
        assertTrue(out.length() > 0);
        server.stop();
    }
}
