package support;

public class ContextProvider {
}
