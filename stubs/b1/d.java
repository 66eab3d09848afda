package b1;

public class d {
}
