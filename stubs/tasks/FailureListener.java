// Stand-in for Play services' OnFailureListener: receives a task's exception.
package tasks;

public interface FailureListener {
    void onFailure(Exception exception);
}
