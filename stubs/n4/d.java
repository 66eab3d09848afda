package n4;

public class d {
}
