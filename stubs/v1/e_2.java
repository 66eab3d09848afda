package v1;

public class e_2 {
}
