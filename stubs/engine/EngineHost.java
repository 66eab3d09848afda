package engine;

public class EngineHost {
}
