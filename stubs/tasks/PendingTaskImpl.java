package tasks;

public class PendingTaskImpl {
}
