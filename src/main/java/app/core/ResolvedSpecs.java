/*
 * The result of resolveSuggestedStreamSpecs: the stream spec of every use case, attached ones
 * first, and the highest frame rate the resolved streams allow.
 */
package app.core;

import java.util.Map;

public class ResolvedSpecs {
    public final Map specs;
    public final int maxFrameRate;

    public ResolvedSpecs(Map specs, int maxFrameRate) {
        this.specs = specs;
        this.maxFrameRate = maxFrameRate;
    }
}
