// Stand-in for AndroidX Fragment's FragmentActivity (served only off Maven Central): the plain Activity it extends.
package androidx.fragment.app;

public class FragmentActivity extends android.app.Activity {
}
