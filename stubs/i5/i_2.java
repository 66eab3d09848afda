package i5;

public class i_2 {
}
