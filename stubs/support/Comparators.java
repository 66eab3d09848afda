package support;

public class Comparators {
}
