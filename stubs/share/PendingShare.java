package share;

public class PendingShare {
}
