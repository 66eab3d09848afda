package y;

public class d {
}
