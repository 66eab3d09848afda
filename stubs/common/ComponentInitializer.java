package common;

public class ComponentInitializer {
}
