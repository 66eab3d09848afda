package camera;

public class UseCaseAttachment {
}
