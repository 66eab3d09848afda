package m4;

public class a0_2 {
}
