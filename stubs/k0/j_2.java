package k0;

public class j_2 {
}
