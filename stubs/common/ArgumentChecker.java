package common;

public class ArgumentChecker {
}
