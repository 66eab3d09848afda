/*
 * Marks which engine a file call came from. A reply is delivered only while that engine is still
 * the service's, so a call from an engine torn down since then is left unanswered.
 */
package operations;

import engine.EngineHost;

public final class OperationResult {
    public final EngineHost engine;

    public OperationResult(EngineHost engine) {
        this.engine = engine;
    }
}
