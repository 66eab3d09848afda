package operations;

public class OperationResult {
}
