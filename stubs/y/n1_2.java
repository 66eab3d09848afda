// Stand-in for the task that delivers transformation info to a surface request's listener.
package y;

public class n1_2 implements Runnable {
    public final d0.f_2 listener;
    public final k_2 info;

    public n1_2(d0.f_2 listener, k_2 info, int kind) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        listener.accept(info);
    }
}
