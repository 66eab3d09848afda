package collectors;

public class MetadataCollector {
}
