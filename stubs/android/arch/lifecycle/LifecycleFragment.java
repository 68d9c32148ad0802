package android.arch.lifecycle;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the early Architecture Components LifecycleFragment, which no served release has.
 * Since support library 26.1 a support Fragment is a LifecycleOwner itself, so this adds nothing.
 */
public class LifecycleFragment extends Fragment {
}
