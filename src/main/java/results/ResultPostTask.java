package results;

public class ResultPostTask {
}
