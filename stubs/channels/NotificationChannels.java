// Stand-in for the notification channel setup: the low-importance "finder-connection" channel.
package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannels {
    public static void init() {
    }

    public static NotificationChannel defaultChannel() {
        return new NotificationChannel("finder-connection", "Mac 连接", NotificationManager.IMPORTANCE_LOW);
    }
}
