/*
 * Tests lifecycle event delivery: an activity's registry and the shared provider, the
 * application's attach, create and trim events, and web and Ajx pages pushed on the PageStack
 * along with their tracers. Two Ajx view properties are also covered, one driving a ripple
 * animation and one placing the navigation traffic bar. Observers append each event to a list, so
 * each test compares the whole sequence in order. Tracer stages are checked as the ordered keys of
 * their map.
 */
package unnamed

import android.content.ComponentCallbacks2
import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.widget.FrameLayout
import com.autonavi.minimap.ajx3.Ajx
import com.autonavi.minimap.ajx3.context.IAjxContext
import com.valdevia.ajx3.views.Ajx3CustomTrafficProgressView
import com.valdevia.ajx3.views.ripple.Ajx3RippleView
import com.valdevia.lifecycle.component.ComponentActivity
import com.valdevia.lifecycle.component.ComponentAjxPage
import com.valdevia.lifecycle.component.ComponentWebPage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app of the manifest, with an observer on its registry from before it is attached. */
class RecordingApp : ProgramApplication() {
    /**
     * Events seen by the application's registry, in arrival order.
     */
    val events = mutableListOf<Any>()

    override fun attachBaseContext(base: Context?) {
        // Added before super, so the attach event itself is recorded.
        getLifecycleRegister().addObserver { _, e -> events += e }
        super.attachBaseContext(base)
    }
}

@RunWith(RobolectricTestRunner::class)
class LifecyclePagesTest {
    private val events = mutableListOf<Any>()
    /**
     * Appends each event from whichever registry it is added to.
     */
    private val record = LifecycleObserver { _, e -> events += e }
    /**
     * Runs the tasks waiting on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun activityDispatchesItsLifecycleInOrder() {
        val controller = buildActivity(ComponentActivity::class.java)
        val shared = mutableListOf<Any>()
        // The provider is shared by activities, so this observer keeps only this activity's
        // events.
        val sharedObserver = LifecycleObserver { o, e -> if (o === controller.get()) shared += e }
        controller.get().lifecycleRegistry.addObserver(record)
        SingletonHolder.provider().addObserver(sharedObserver)
        // Drives the activity from create through destroy, so every LifecycleEvent value is
        // dispatched, in declaration order.
        controller.setup().pause().stop().destroy()
        // Removed so the shared provider does not keep this observer after the test.
        SingletonHolder.provider().removeObserver(sharedObserver)
        assertEquals(LifecycleEvent.values().toList(), events)
        assertEquals(events, shared)
    }

    @Test
    @Config(application = RecordingApp::class)
    fun applicationForwardsTrimLevelAfterAttachAndCreate() {
        val app = RuntimeEnvironment.getApplication() as RecordingApp
        // TRIM_MEMORY_RUNNING_LOW arrives after attach and create, carried as a TrimMemory event
        // holding that level.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)
        assertEquals(listOf(ApplicationLifecycleEvent.ATTACH_BASE_CONTEXT, ApplicationLifecycleEvent.ON_CREATE,
            ApplicationLifecycleEvent.TrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)), app.events)
        // The provider is one instance across calls.
        assertSame(SingletonHolder.provider(), SingletonHolder.provider())
    }

    @Test
    fun webPageOnThePageStack() {
        // A null page url shows up as the empty string in the events.
        val page = object : ComponentWebPage() { override fun getPageUrl(): String? = null }
        page.lifecycleRegistry.addObserver(record)
        PageStack.startPage(buildActivity(ComponentActivity::class.java).setup().get(), page)
        // The started page is the last one on the stack.
        assertSame(page, PageStack.getPageController(PageStack.getPages().lastIndex))
        page.resume()
        page.pause()
        PageStack.stopPage(page)
        assertTrue(PageStack.getPages().none { it.page === page })
        // resume is recorded by the tracer but sends no event here, while pause does both.
        assertEquals(listOf(WebLifecycleEvent.Attach(""), WebLifecycleEvent.PageStart(""),
            WebLifecycleEvent.Pause(""), WebLifecycleEvent.PageStop("")), events)
        assertEquals(listOf("attach", "resume", "pause", "pageStop"), page.getTracer().stages.keys.toList())
        // The page and its tracer share one trace id.
        assertEquals(page.getTracer().getTraceId(), page.getTraceId())
    }

    @Test
    fun ajxPageThroughItsCallbacks() {
        val url = "path/index.js"
        val page = object : ComponentAjxPage() { override fun getPageUrl() = url }
        page.lifecycleRegistry.addObserver(record)
        // Starting the trace before the page is pushed puts "start" first among the stages.
        page.beginTrace()
        PageStack.startPage(buildActivity(ComponentActivity::class.java).setup().get(), page)
        page.onAjxReady(42L)
        page.onAjxRunStateInit(3)
        page.onAjxRunJs()
        page.onAjxFirstRender()
        page.onAjxFullEvent()
        page.pause()
        page.resume()
        page.onAjxRelease()
        page.onAjxDestroy()
        PageStack.stopPage(page)
        // Here the first pause sends no event, while the later resume does; the tracer records
        // both, and Destroy carries the url.
        assertEquals(listOf(AjxLifecycleEvent.Attach, AjxLifecycleEvent.PageStart(url), AjxLifecycleEvent.Ready(42L),
            AjxLifecycleEvent.RunStateInit(3), AjxLifecycleEvent.RunJs, AjxLifecycleEvent.FirstRender,
            AjxLifecycleEvent.FullEvent, AjxLifecycleEvent.Resume, AjxLifecycleEvent.Release,
            AjxLifecycleEvent.Destroy(url)), events)
        assertEquals(listOf("start", "attach", "ready", "runStateInit", "runJs", "firstRender", "fullEvent",
            "pause", "resume", "release", "destroy"), page.getTracer().stages.keys.toList())
        // The page name is the page url.
        assertEquals(url, page.getPageName())
    }

    @Test
    fun rippleColorPropertyDrivesTheView() {
        val app = RuntimeEnvironment.getApplication()
        val view = Ajx3RippleView(app)
        val property = RippleColorProperty(view, IAjxContext { app })
        // play starts the animator, and pause, resume and cancel then act on that run.
        property.updateAttribute("play", null)
        assertTrue(view.animator.isRunning)
        property.updateAttribute("pause", null)
        assertTrue(view.animator.isPaused)
        property.updateAttribute("resume", null)
        assertFalse(view.animator.isPaused)
        property.updateAttribute("cancel", null)
        assertFalse(view.animator.isStarted)
        property.updateAttribute("color", "#3D98FF")
        // A six-digit hex color gets an opaque alpha.
        assertEquals(0xFF3D98FF.toInt(), view.gradientColor)
        Ajx.getInstance().setSaasColorConfig("brand", "0x803D98FF")
        // A name set in the Ajx color config is looked up and keeps its own 0x80 alpha.
        property.updateAttribute("color", "brand")
        assertEquals(0x803D98FF.toInt(), view.gradientColor)
        property.updateAttribute("color", "red")
        // A plain color name is parsed the way Android color names are.
        assertEquals(Color.RED, view.gradientColor)
    }

    @Test
    fun trafficBarTakesTheViewsPlace() {
        val activity = buildActivity(ComponentActivity::class.java).setup().get()
        val view = Ajx3CustomTrafficProgressView { activity }
        // A 300x500 view at margins 100 and 200 inside a FrameLayout.
        val params = FrameLayout.LayoutParams(300, 500).apply { leftMargin = 100; topMargin = 200 }
        activity.setContentView(FrameLayout(activity).apply { addView(view, params) })
        val property = view.property
        property.updateAttribute("borderWidth", "2")
        property.updateAttribute("isShow", "true")
        // Idling lets the layout pass run, so the bar can be placed.
        idle()
        val navi = ServiceLocator2.getService(MapService::class.java).naviModule.naviView
        val at = IntArray(2).also(view::getLocationOnScreen)
        assertTrue(navi.trafficProgressBarEnabled)
        // The bar sits inside the view: 12 in from the left, 10 down from the top, 300 - 24 = 276
        // wide and 500 - 24 = 476 tall.
        assertArrayEquals(intArrayOf(at[0] + 12, at[1] + 10, 276, 476), navi.tmcRouteLayout)
        params.leftMargin = 150
        view.layoutParams = params
        idle()
        // at still holds the old position, so moving the view 50 to the right gives 12 + 50 = 62.
        assertEquals(at[0] + 62, navi.tmcRouteLayout!![0])
    }
}
