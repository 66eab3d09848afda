package tasks;

public class MainExecutors {
}
