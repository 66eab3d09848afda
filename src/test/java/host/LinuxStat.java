// Stand-in for the phone's stat(2): a missing path fails with ENOENT (Robolectric's stat answers for it).
package host;

import android.system.ErrnoException;
import android.system.OsConstants;
import android.system.StructStat;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

@Implements(className = "libcore.io.Linux", minSdk = 26, isInAndroidSdk = false)
public class LinuxStat extends ShadowLinux {
    @Implementation
    @Override
    public StructStat stat(String path) throws ErrnoException {
        if (!new File(path).exists()) {
            throw new ErrnoException("stat", OsConstants.ENOENT);
        }
        return super.stat(path);
    }
}
