package assertions;

public class Toaster {
}
