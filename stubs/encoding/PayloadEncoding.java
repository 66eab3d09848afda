package encoding;

public class PayloadEncoding {
}
