package feedback;

public class Toaster {
}
