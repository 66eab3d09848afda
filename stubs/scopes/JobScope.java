package scopes;

public class JobScope {
}
