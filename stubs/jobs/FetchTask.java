// Share-plugin-like share job: opens the share sheet for the call's text; a failure goes to the callback.
package jobs;

import android.content.Intent;

import java.util.Map;

import functions.Invoker;
import ui.ManagerHolder;

public class FetchTask implements Runnable {
    private final ManagerHolder holder;
    private final Invoker callback;
    private final Map arguments;

    public FetchTask(ManagerHolder holder, Invoker callback, Map arguments, Object continuation, int kind) {
        this.holder = holder;
        this.callback = callback;
        this.arguments = arguments;
    }

    @Override
    public void run() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, (String) arguments.get("text"))
                .putExtra(Intent.EXTRA_SUBJECT, (String) arguments.get("subject"));
        try {
            holder.activity.startActivity(Intent.createChooser(send, null));
        } catch (RuntimeException e) {
            callback.invoke(e);
        }
    }
}
