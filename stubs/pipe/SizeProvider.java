package pipe;

public class SizeProvider {
}
