package check;

public class Preconditions {
}
