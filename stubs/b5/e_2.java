package b5;

public class e_2 {
}
