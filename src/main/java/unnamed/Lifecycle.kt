package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/** Hears each event that a lifecycle owner dispatches. */
fun interface LifecycleObserver {
    fun onEvent(owner: LifecycleOwner, event: Any)
}

/** Where observers register. */
interface DispatcherProvider {
    fun addObserver(observer: LifecycleObserver)
    fun removeObserver(observer: LifecycleObserver)
}

interface LifecycleOwner {
    /** The shared default provider, which hears every owner that keeps it. */
    fun getLifecycleRegister(): DispatcherProvider = SingletonHolder.provider()
}

/** Keeps observers in the order they registered. */
open class ObserverList : DispatcherProvider {
    private val observers = CopyOnWriteArrayList<LifecycleObserver>()

    override fun addObserver(observer: LifecycleObserver) {
        observers.addIfAbsent(observer)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    internal fun dispatch(owner: LifecycleOwner, event: Any) = observers.forEach { it.onEvent(owner, event) }
}

object DefaultDispatcherProvider : ObserverList()

/** One owner's observers; each event also reaches the owner's provider when that is another one. */
class LifecycleRegistry(private val owner: LifecycleOwner) : ObserverList() {

    fun handleEvent(event: Any) {
        dispatch(owner, event)
        val provider = owner.getLifecycleRegister()
        if (provider !== this && provider is ObserverList) provider.dispatch(owner, event)
    }
}
