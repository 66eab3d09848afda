// Stand-in for the service handle a locator builds.
package registry;

public class ServiceHandle {
}
