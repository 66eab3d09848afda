// Holder of the share plugin's activity and coroutine scope, and of the event store.
package ui;

import android.app.Activity;

import eventstore.EventStore;
import scopes.JobScope;

public class ManagerHolder {
    public EventStore eventStore;
    public JobScope scope;
    public Activity activity;
}
