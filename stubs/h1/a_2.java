package h1;

public class a_2 {
}
