package state;

public class StateMachine {
}
