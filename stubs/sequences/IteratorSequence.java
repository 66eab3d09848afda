package sequences;

public class IteratorSequence {
}
