// Thread factory whose threads run at an Android thread priority.
package threads;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    public int priority;

    @Override
    public Thread newThread(Runnable runnable) {
        int threadPriority = priority;
        return new Thread(() -> {
            Process.setThreadPriority(threadPriority);
            runnable.run();
        });
    }
}
