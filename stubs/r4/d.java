package r4;

public class d {
}
