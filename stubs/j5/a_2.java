package j5;

public class a_2 {
}
