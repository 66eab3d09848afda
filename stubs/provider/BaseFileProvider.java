package provider;

public class BaseFileProvider {
}
