package collections;

public class Lists {
}
