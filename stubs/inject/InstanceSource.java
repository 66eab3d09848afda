// Provider-like source of one instance.
package inject;

public interface InstanceSource {
    Object get();
}
