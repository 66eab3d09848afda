/*
 * The factory a configuration class registers when it loads; kind tells which configuration made
 * it.
 */
package app.camera;

public final class CameraFactory {
    public final int kind;

    public CameraFactory(int kind) {
        this.kind = kind;
    }
}
