package dualprocessing;

public class DualProcessorTask {
}
