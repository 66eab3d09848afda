// Stand-in for the file-picker plugin's pending reply holder (compile-only shell).
package picker;

public class MethodResultWrapper {
    public messaging.ChannelResult methodResult;
}
