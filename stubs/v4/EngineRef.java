package v4;

public class EngineRef {
}
