// Recreator-like list of the class names to recreate after a restart.
package restore;

import java.util.LinkedHashSet;
import java.util.Set;

import app.core.ChannelHandler;

public class ClassRecreator {
    public final Set<String> classNames = new LinkedHashSet<>();

    public ClassRecreator(ChannelHandler registry) {
    }
}
