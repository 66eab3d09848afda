package collect;

public class MapBuilder {
}
