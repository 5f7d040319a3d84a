package gsc.support.v4.app;

/** The SDK's repackaged support Fragment, served by AndroidX. */
public class Fragment extends androidx.fragment.app.Fragment {
}
