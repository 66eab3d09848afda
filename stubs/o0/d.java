package o0;

public class d {
}
