// Stand-in for Play services' OnSuccessListener: receives a task's result.
package tasks;

public interface SuccessListener {
    void onResult(Object result);
}
