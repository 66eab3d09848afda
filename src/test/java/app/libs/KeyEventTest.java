/*
 * Key events (ChannelHandler kind 16 and TaskHandler.onKeyEventHandled): the event's fields go
 * over the key channel and Dart's reply reaches the responder.
 */
package app.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.camera.CameraValidator;
import app.core.ChannelHandler;
import messaging.BinaryMessenger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import messaging.ChannelBridge;
import messaging.ChannelHolder;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import plugin.PluginBinding;

@RunWith(RobolectricTestRunner.class)
public class KeyEventTest {
    @After
    public void tearDown() {
        // The listener is static, so clearing it keeps this test's recorder out of later tests.
        BinaryMessenger.listener = null;
    }

    @Test
    public void keyEventReachesChannelAndReplyReachesResponder() throws Exception {
        List<BinaryMessenger.DartCall> calls = new ArrayList<>();
        // Records each outgoing Dart call so that its arguments can be checked and the call
        // answered later.
        BinaryMessenger.listener = new BinaryMessenger.Listener() {
            public void onDartCall(BinaryMessenger.DartCall call) {
                calls.add(call);
            }

            public void onMessage(String channel, java.nio.ByteBuffer message) {
            }
        };
        ChannelHolder holder = new ChannelHolder();
        holder.channel = new ChannelBridge(new PluginBinding(new BinaryMessenger()), "flutter/keyevent");
        ChannelHandler handler = new ChannelHandler(holder);
        CameraValidator responder = new CameraValidator();

        // The constructor arguments put repeat count 2, meta state 0, device id 5 and scan code 30
        // into the event; each must appear under its own map key.
        handler.onKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, 2, 0, 5, 30), responder);

        Map<String, Object> event = (Map<String, Object>) calls.get(0).arguments;
        assertEquals("keyup", event.get("type"));
        assertEquals(KeyEvent.KEYCODE_A, event.get("keyCode"));
        assertEquals(30, event.get("scanCode"));
        assertEquals(2, event.get("repeatCount"));
        assertEquals(5, event.get("deviceId"));
        // Dart's reply carries handled true, which the handler passes on to the responder.
        calls.get(0).answer(new JSONObject("{\"handled\": true}"));
        assertTrue(responder.handled);

        // Neither down nor up: answered false at once, nothing sent.
        handler.onKeyEvent(new KeyEvent(0, "x", 0, 0), responder);
        // The (time, characters, device, flags) constructor builds an ACTION_MULTIPLE event; its
        // false answer overwrites the earlier true, and calls stays at one.
        assertFalse(responder.handled);
        assertEquals(1, calls.size());
    }
}
