// Stand-in for androidx ContextCompat.registerReceiver: passes the exported flags on API 33+.
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

public final class ReceiverCompat {
    /**
     * Nothing checks that flags hold exactly one of the exported or not-exported flags, which
     * ContextCompat enforces with IllegalArgumentException, and below API 33 the flags are
     * dropped.
     */
    public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler, int flags) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, permission, handler, flags);
        }
        return context.registerReceiver(receiver, filter, permission, handler);
    }
}
