package collections;

public class Sets {
}
