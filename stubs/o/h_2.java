package o;

public class h_2 {
}
