package k5;

public class a_2 {
}
