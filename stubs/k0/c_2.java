package k0;

public class c_2 {
}
