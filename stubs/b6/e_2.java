package b6;

public class e_2 {
}
