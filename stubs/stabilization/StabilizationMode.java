package stabilization;

public class StabilizationMode {
}
