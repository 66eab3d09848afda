package probe;

public class ProbeResult {
}
