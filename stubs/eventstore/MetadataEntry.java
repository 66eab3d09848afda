package eventstore;

public class MetadataEntry {
}
