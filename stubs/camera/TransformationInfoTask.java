// Stand-in for the task that delivers transformation info to a surface request's listener.
package camera;

public class TransformationInfoTask implements Runnable {
    public final processing.TransformationInfoListener listener;
    public final TransformationInfo info;

    public TransformationInfoTask(processing.TransformationInfoListener listener, TransformationInfo info, int kind) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        listener.accept(info);
    }
}
