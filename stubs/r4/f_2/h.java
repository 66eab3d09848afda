package r4.f_2;

public class h {
}
