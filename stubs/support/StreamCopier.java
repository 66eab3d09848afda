package support;

public class StreamCopier {
}
