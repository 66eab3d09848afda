// Stand-in for androidx's Consumer: accepts one value.
package functions;

public interface Consumer {
    void accept(Object value);
}
