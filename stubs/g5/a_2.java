package g5;

public class a_2 {
}
