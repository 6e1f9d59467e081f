package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.payment.SdkCore;
import app.sdk.SdkManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.SdkTestRule;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final SdkTestRule app = new SdkTestRule();

    @Test
    public void launchReadsTheConfigMakesTheSdkAndAnswersInit() throws Exception {
        assertEquals(1, app.answer("init").getInt("code"));
        assertNotNull(SdkManager.sdk);
        assertEquals("10000", SdkCore.config.gameId);
        assertNotNull(app.backend.last("sdk/app/getIp"));
    }
}
