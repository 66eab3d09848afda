/*
 * The share call (ChannelHandler kind 2): one pending result at a time, the share sheet, and a
 * failed share.
 */
package app.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.core.ChannelHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import messaging.ChannelResult;
import method.MethodCall;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import scopes.JobScope;
import share.PendingShare;
import ui.ManagerHolder;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Turns every callback on a result into a line, so tests can check which replies came and how
     * many.
     */
    static class Replies implements ChannelResult {
        final List<String> list = new ArrayList<>();

        public void success(Object result) {
            list.add("success " + result);
        }

        public void error(String code, String message, Object details) {
            list.add("error " + code + " " + message);
        }

        public void notImplemented() {
            list.add("notImplemented");
        }
    }

    @Test
    public void secondShareWhilePendingAnswersFirstWithUnavailable() {
        ManagerHolder holder = new ManagerHolder();
        // A scope that runs tasks inline makes the share finish before onMethodCall returns.
        holder.scope = new JobScope(Runnable::run);
        holder.activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelHandler handler = new ChannelHandler(holder, new PendingShare());
        Replies first = new Replies();
        Replies second = new Replies();

        handler.onMethodCall(new MethodCall("share", Map.of("text", "hello")), first);
        // The share opens a chooser that wraps an intent carrying the text as EXTRA_TEXT.
        Intent chooser = shadowOf(holder.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("hello", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // The first result stays pending after the sheet opens; it is not answered when the
        // chooser starts.
        assertTrue(first.list.isEmpty());

        // A second share while the first is pending answers the first with the unavailable error
        // and a null message, and leaves the second unanswered.
        handler.onMethodCall(new MethodCall("share", Map.of("text", "again")), second);
        assertEquals(List.of("error dev.fluttercommunity.plus/share/unavailable null"), first.list);
        assertTrue(second.list.isEmpty());
    }

    @Test
    public void failedShareClearsThePendingShareAndReportsTheError() {
        ManagerHolder holder = new ManagerHolder();
        holder.scope = new JobScope(Runnable::run);
        PendingShare pending = new PendingShare();
        Replies replies = new Replies();

        // With neither an activity nor text the share fails: exactly one error reply starting
        // 'Share failed', and pending is ready again for the next share.
        new ChannelHandler(holder, pending).onMethodCall(new MethodCall("share", Map.of()), replies);

        assertEquals(1, replies.list.size());
        assertTrue(replies.list.get(0).startsWith("error Share failed"));
        assertTrue(pending.ready.get());
    }
}
