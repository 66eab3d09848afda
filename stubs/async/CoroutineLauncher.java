// Stand-in for coroutine launch: runs the job on the scope's executor.
package async;

import scopes.JobScope;

public class CoroutineLauncher {
    public static void launch(JobScope scope, Object context, Runnable job, int start) {
        scope.dispatcher.execute(job);
    }
}
