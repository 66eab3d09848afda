package app.core;

public class ResolvedSpecs {
}
