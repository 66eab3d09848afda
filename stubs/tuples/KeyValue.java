package tuples;

public class KeyValue {
}
