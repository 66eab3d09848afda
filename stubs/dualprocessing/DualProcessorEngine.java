package dualprocessing;

public class DualProcessorEngine {
}
