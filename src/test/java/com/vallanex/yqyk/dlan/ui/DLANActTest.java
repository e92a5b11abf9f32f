/*
 * Robolectric tests for the casting screen. Each test stores an SSDP search address in SPUtils
 * under dlna_search_address, launches DLANAct with a url extra, and waits on its views until
 * discovery or casting settles. One test runs a DlnaRendererStub on a free loopback port and
 * checks the device list and the status texts. It taps the device to cast, then stops the renderer
 * and taps again to see the failure text. The other test aims the search at a port where nothing
 * listens and expects the no-device status with an empty list.
 */
package com.vallanex.yqyk.dlan.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vallanex.yqyk.stub.DlnaRendererStub;
import com.vallanex.yqyk.utils.SPUtils;

import java.net.DatagramSocket;

import com.vallanex.yqyk.TestApplicationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DLANActTest {

    /**
     * The address is written before setup(), because setup() takes the activity through create,
     * start and resume in one call.
     */
    private static DLANAct open(String searchAddress, String url) {
        SPUtils.putData("dlna_search_address", searchAddress);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DLANAct.class).putExtra("url", url);
        return Robolectric.buildActivity(DLANAct.class, intent).setup().get();
    }


    @Test
    public void castsTheUrlToTheRendererFound() throws Exception {
        DlnaRendererStub tv = DlnaRendererStub.start(0, "Stub TV");
        // The query holds & and angle brackets, which must be escaped inside the SOAP body the
        // renderer parses as XML, so the final equality shows the url arrived unchanged.
        String url = "http://127.0.0.1:8080/v/index.m3u8?a=1&b=<2>";
        DLANAct act = open("127.0.0.1:" + tv.ssdpPort(), url);
        assertEquals(url, act.mUrlTv.getText().toString());
        TestApplicationData.await(() -> act.mDeviceLv.getCount() == 1);
        assertEquals("Stub TV", act.mDeviceLv.getItemAtPosition(0));
        assertEquals("请选择投屏设备", act.mStatusTv.getText().toString());

        shadowOf(act.mDeviceLv).performItemClick(0);
        TestApplicationData.await(() -> "投屏成功".equals(act.mStatusTv.getText().toString()));
        assertEquals(url, tv.playedUrl());

        tv.stop();
        // With the renderer's socket closed and its HTTP server stopped, the same tap can no
        // longer reach it, so the status must switch to the failure text.
        shadowOf(act.mDeviceLv).performItemClick(0);
        TestApplicationData.await(() -> "投屏失败".equals(act.mStatusTv.getText().toString()));
    }

    @Test
    public void saysSoWhenNoRendererAnswers() throws Exception {
        // Binding a socket and closing it at once yields a loopback UDP port with nothing
        // listening, so no SSDP answer can come back.
        DatagramSocket closed = new DatagramSocket();
        int port = closed.getLocalPort();
        closed.close();
        DLANAct act = open("127.0.0.1:" + port, "http://127.0.0.1/v.mp4");
        TestApplicationData.await(() -> "未找到投屏设备".equals(act.mStatusTv.getText().toString()));
        assertEquals(0, act.mDeviceLv.getCount());
    }
}
