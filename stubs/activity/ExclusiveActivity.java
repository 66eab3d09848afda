// Stand-in for Flutter's activity host as the plugin registry sees it (compile-only shell).
package activity;

import android.content.Intent;

public interface ExclusiveActivity extends ExclusiveAppComponent {
    Intent getIntent();
}
