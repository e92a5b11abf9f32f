package com.vallanex.yqyk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vallanex.yqyk.db.DBBrowserStarHelper;
import com.vallanex.yqyk.db.DBDownloadHelper;
import com.vallanex.yqyk.db.DBHistoryHelper;
import com.vallanex.yqyk.utils.SPUtils;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The app as Robolectric starts it for each test: the app's singletons are dropped first, since
 * each test has a new application and new storage.
 */
public class TestApplicationData extends ApplicationData {

    @Override
    public void onCreate() {
        try {
            for (Class<?> c : new Class<?>[]{DBDownloadHelper.class, DBHistoryHelper.class, DBBrowserStarHelper.class}) {
                Field field = c.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        SPUtils.sp = getSharedPreferences("initData", 0);
        // No test reaches the fixed addresses; a test that needs a stand-in points these at it.
        SPUtils.putData("server_base_url", "http://127.0.0.1:9/app-0.0.1-SNAPSHOT");
        SPUtils.putData("dlna_search_address", "127.0.0.1:9");
    }

    /**
     * Runs the main looper until done holds, for at most 10 s, while background threads work.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
