package v5;

public class a_2 {
}
