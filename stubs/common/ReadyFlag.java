// Stand-in for a datatransport once-flag kept next to a builder; nothing reads it.
package common;

public class ReadyFlag {
}
