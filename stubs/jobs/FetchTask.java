package jobs;

public class FetchTask {
}
