package quirks;

public class DeviceQuirks {
}
