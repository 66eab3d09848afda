// Stand-in for the emoji loader's result holder; the kind-9 handler only receives it.
package results;

public class ResultHolder {
}
