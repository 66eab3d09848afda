package u0;

public class d {
}
