package sequences;

public class ValueSequence {
}
