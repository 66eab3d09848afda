/*
 * The two configs a new use case is merged from: its own (primaryConfig) and the camera's
 * defaults for it (defaultConfig, null when there are none).
 */
package app.core;

import cameracore.UseCaseSettings;

public class SizePair {
    public final UseCaseSettings primaryConfig;
    public final UseCaseSettings defaultConfig;

    public SizePair(UseCaseSettings primaryConfig, UseCaseSettings defaultConfig) {
        this.primaryConfig = primaryConfig;
        this.defaultConfig = defaultConfig;
    }
}
