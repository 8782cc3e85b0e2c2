package unnamed;

import com.valdevia.lifecycle.component.ComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start: Robolectric starts the application from the manifest, then the launcher activity;
 * this prints the services that the start registered and the lifecycle events that the activity dispatched.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() {
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName());
        for (ComponentRegistry.Entry entry : ComponentRegistry.entries()) {
            System.out.println("  registered " + entry.api.getSimpleName() + " -> " + entry.impl.getName()
                    + " (process " + entry.process + ", priority " + entry.priority + ")");
        }
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class);
        controller.get().getLifecycleRegistry().addObserver(
                (owner, event) -> System.out.println("  " + owner.getClass().getSimpleName() + " dispatched " + event));
        controller.setup().pause().stop().destroy();
    }
}
