package processing;

public class ProcessorOutput {
}
