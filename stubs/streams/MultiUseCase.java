package streams;

public class MultiUseCase {
}
