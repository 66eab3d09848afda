// Stand-in for a data store the service locator holds.
package storage;

public class Store {
}
