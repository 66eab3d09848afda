// Stand-in for CameraX's node output config: the use-case targets the output serves.
package processing;

public class NodeState {
    public final int target;

    public NodeState(int target) {
        this.target = target;
    }
}
