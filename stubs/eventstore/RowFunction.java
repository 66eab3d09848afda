package eventstore;

public class RowFunction {
}
