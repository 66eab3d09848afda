package i0;

public class e_2 {
}
