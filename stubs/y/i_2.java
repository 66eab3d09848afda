// Stand-in for CameraX's SurfaceOutput.Event: the output asking to be closed.
package y;

import o0.m_2;

public class i_2 {
    public final m_2 output;

    public i_2(m_2 output) {
        this.output = output;
    }
}
