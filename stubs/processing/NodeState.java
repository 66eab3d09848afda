package processing;

public class NodeState {
}
