// Stand-in for Play services' OnCompleteListener: told when a task has finished.
package tasks;

public interface CompleteListener {
    void onComplete(PendingTask task);
}
