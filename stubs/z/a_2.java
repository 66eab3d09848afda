package z;

public class a_2 {
}
