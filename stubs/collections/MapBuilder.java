package collections;

public class MapBuilder {
}
