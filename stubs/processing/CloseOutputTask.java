// A small task run by kind: kind 9 (the only one built) closes a processor output that its processor could not take.
package processing;

public class CloseOutputTask implements Runnable {
    private final ProcessorOutput output;

    public CloseOutputTask(int kind, ProcessorOutput output) {
        this.output = output;
    }

    @Override
    public void run() {
        output.close();
    }
}
