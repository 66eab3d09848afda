package j5;

public class d {
}
