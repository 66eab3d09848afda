package common;

public class StabilizationResolver {
}
