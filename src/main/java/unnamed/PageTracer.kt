package unnamed

import android.os.SystemClock
import java.util.UUID

/** Records when (elapsed realtime, ms) each stage of a page was reported, under one trace id. */
open class PageTracer {
    protected var id = UUID.randomUUID().toString()
    protected var name = ""

    /** Stage → time of its latest report, in the order first reported. */
    val stages = LinkedHashMap<String, Long>()

    fun getTraceId() = id
    fun getPageName() = name

    protected fun mark(stage: String) {
        stages[stage] = SystemClock.elapsedRealtime()
    }

    fun onAttach() = mark("attach")
    fun onResume() = mark("resume")
    fun onPause() = mark("pause")
}

class WebTracer : PageTracer() {
    fun onPageStop() = mark("pageStop")
}

class AjxTracer : PageTracer() {
    /** Begins a new trace: a new id and no stages yet. */
    fun start() {
        stages.clear()
        id = UUID.randomUUID().toString()
        mark("start")
    }

    fun onRunJs(jsUrl: String) {
        name = jsUrl
        mark("runJs")
    }

    fun onRunStateInit() = mark("runStateInit")
    fun onReady() = mark("ready")
    fun onFirstRender() = mark("firstRender")
    fun onFullEvent() = mark("fullEvent")
    fun onRelease() = mark("release")
    fun onDestroy() = mark("destroy")
}
