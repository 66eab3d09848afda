package s4;

public class a_2 {
}
