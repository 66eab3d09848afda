package f6;

public class e_2 {
}
