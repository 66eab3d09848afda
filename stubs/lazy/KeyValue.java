package lazy;

public class KeyValue {
}
