package o;

public class i2_2 {
}
