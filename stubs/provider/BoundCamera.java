package provider;

public class BoundCamera {
}
