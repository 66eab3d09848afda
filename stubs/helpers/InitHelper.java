package helpers;

public class InitHelper {
}
