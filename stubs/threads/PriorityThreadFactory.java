package threads;

public class PriorityThreadFactory {
}
