// Stand-in for CameraX's resolved stream specs: new configs' specs, attached infos' updated specs, max fps.
package cameracore;

import java.util.LinkedHashMap;

public class SpecResult {
    public final LinkedHashMap useCaseSpecs;
    public final LinkedHashMap attachedSpecs;
    public final int maxFrameRate;

    public SpecResult(LinkedHashMap useCaseSpecs, LinkedHashMap attachedSpecs, int maxFrameRate) {
        this.useCaseSpecs = useCaseSpecs;
        this.attachedSpecs = attachedSpecs;
        this.maxFrameRate = maxFrameRate;
    }
}
