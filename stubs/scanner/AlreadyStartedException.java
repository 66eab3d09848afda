package scanner;

public class AlreadyStartedException {
}
