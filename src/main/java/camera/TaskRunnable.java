/*
 * Runs one file-store job on the store's executor and reports its outcome on the UI thread: the
 * job's value goes to the result through DispatchTask kind 14, and a failure through
 * ErrorReporter, which answers it as an INBOX error.
 */
package camera;

import app.bridge2.ErrorReporter;
import app.bridge2.FileStore;

import app.tasks.DispatchTask;

import functions.Callable;

import messaging.ChannelResult;

public final class TaskRunnable implements Runnable {
    public final Callable job;
    public final FileStore store;
    public final ChannelResult result;

    public TaskRunnable(Callable job, FileStore store, ChannelResult result, int kind) {
        this.job = job;
        this.store = store;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            Object value = this.job.call();
            this.store.activity.runOnUiThread(new DispatchTask(14, this.result, value));
        } catch (Exception e) {
            this.store.activity.runOnUiThread(new ErrorReporter(this.result, e));
        }
    }
}
