package r3;

public class ac {
}
