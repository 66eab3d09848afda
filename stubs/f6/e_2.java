// Stand-in for a coroutine dispatcher.
package f6;

public class e_2 {
}
