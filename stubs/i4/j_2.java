// Stand-in for the file-picker plugin's pending reply holder (compile-only shell).
package i4;

public class j_2 {
    public messaging.ChannelResult b;
}
