package checks;

public class Preconditions {
}
