package highspeed;

public class HighSpeedResolver {
}
