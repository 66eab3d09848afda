package processing;

public class ProcessorEngine {
}
