/*
 * Event values for lifecycle dispatch: an enum of component stages and three sealed families for
 * the application, Ajx pages and web pages. Data objects are singletons with readable toString;
 * data classes carry a page url or a number and compare by value, so observers can match events
 * with when and is checks.
 */
package unnamed

/**
 * Declared in create-to-destroy order, so ordinal comparisons follow that order.
 */
enum class LifecycleEvent { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY }

sealed class ApplicationLifecycleEvent {
    data object ATTACH_BASE_CONTEXT : ApplicationLifecycleEvent()
    data object ON_CREATE : ApplicationLifecycleEvent()
    data class TrimMemory(val level: Int) : ApplicationLifecycleEvent()
}

sealed class AjxLifecycleEvent {
    data class PageStart(val pageUrl: String) : AjxLifecycleEvent()
    data object Resume : AjxLifecycleEvent()
    data class Destroy(val pageUrl: String) : AjxLifecycleEvent()
    data object FirstRender : AjxLifecycleEvent()
    data object FullEvent : AjxLifecycleEvent()
    data class Ready(val elapse: Long) : AjxLifecycleEvent()
    data object Release : AjxLifecycleEvent()
    data object RunJs : AjxLifecycleEvent()
    data class RunStateInit(val timestamp: Int) : AjxLifecycleEvent()
    data object Attach : AjxLifecycleEvent()
}

sealed class WebLifecycleEvent {
    data class PageStart(val pageUrl: String) : WebLifecycleEvent()
    data class Pause(val pageUrl: String) : WebLifecycleEvent()
    data class PageStop(val pageUrl: String) : WebLifecycleEvent()
    data class Attach(val pageUrl: String) : WebLifecycleEvent()
}
