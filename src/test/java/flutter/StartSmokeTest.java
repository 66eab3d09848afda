/*
 * Smoke test of the engine stand-in: MainActivity starts under Robolectric and a Dart call on the
 * events channel reaches its handler through the activity engine's messenger.
 */
package flutter;

import static org.junit.Assert.assertTrue;

import com.ralvanex.swiftbridge.MainActivity;
import java.util.ArrayList;
import java.util.List;
import messaging.ChannelResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartSmokeTest {
    @Test
    public void diagnosticReportRepliesWithHeader() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Object> replies = new ArrayList<>();
        activity.engine.dartExecutor.T.deliver("com.ralvanex.swiftbridge/events", "diagnosticReport", null, new ChannelResult() {
            public void success(Object result) {
                replies.add(result);
            }

            public void error(String code, String message, Object details) {
                replies.add("error " + code + " " + message);
            }

            public void notImplemented() {
                replies.add("notImplemented");
            }
        });
        assertTrue(replies.toString(), ((String) replies.get(0)).startsWith("SwiftBridge Android "));
    }
}
