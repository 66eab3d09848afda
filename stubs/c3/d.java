package c3;

public class d {
}
