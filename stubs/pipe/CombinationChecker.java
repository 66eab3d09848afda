package pipe;

public class CombinationChecker {
}
