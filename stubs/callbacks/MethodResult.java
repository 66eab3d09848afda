package callbacks;

public class MethodResult {
}
