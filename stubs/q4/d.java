// Stand-in for Flutter's activity host as the plugin registry sees it (compile-only shell).
package q4;

import android.content.Intent;

public interface d extends f_2 {
    Intent getIntent();
}
