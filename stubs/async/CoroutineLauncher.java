package async;

public class CoroutineLauncher {
}
