package futures;

public class ResultCallback {
}
