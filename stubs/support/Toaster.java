package support;

public class Toaster {
}
