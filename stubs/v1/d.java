package v1;

public class d {
}
