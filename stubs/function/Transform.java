package function;

public class Transform {
}
