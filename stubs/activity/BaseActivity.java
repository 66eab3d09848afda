package activity;

public class BaseActivity {
}
