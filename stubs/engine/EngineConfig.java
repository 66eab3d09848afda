package engine;

public class EngineConfig {
}
