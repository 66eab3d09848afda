package flatbuf;

public class TableAccessor {
}
