package gsc.support.v4.app;

/** The SDK's repackaged support FragmentActivity, served by AndroidX. */
public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
