package geometry;

public class Rects {
}
