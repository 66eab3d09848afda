// Stand-in for datatransport's component initialisation; there is nothing to set up here.
package common;

public class ComponentInitializer {
    public static void init() {
    }
}
