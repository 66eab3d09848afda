// Stand-in for CameraX's device quirk registry: the stand-in device has no quirks.
package quirks;

public final class DeviceQuirks {
    public static final DeviceQuirks QUIRKS = new DeviceQuirks();

    public Object get(Class quirk) {
        return null;
    }
}
