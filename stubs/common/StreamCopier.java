package common;

public class StreamCopier {
}
