// Stand-in for Guava's FutureCallback: told a future's value or failure.
package futures;

public interface ResultCallback {
    void onResult(Object value);

    void onError(Throwable failure);
}
