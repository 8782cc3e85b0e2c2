/*
 * Turns Application callbacks into ApplicationLifecycleEvent values on a private, lazily created
 * LifecycleRegistry, exposed only as a DispatcherProvider through getLifecycleRegister.
 */
package com.valdevia.lifecycle.component

import android.app.Application
import android.content.Context
import unnamed.ApplicationLifecycleEvent
import unnamed.DispatcherProvider
import unnamed.LifecycleOwner
import unnamed.LifecycleRegistry

open class ComponentApplication : Application(), LifecycleOwner {

    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    override fun getLifecycleRegister(): DispatcherProvider = lifecycleRegistry

    /**
     * Runs before onCreate, so ATTACH_BASE_CONTEXT is the first event the registry dispatches.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        lifecycleRegistry.handleEvent(event = ApplicationLifecycleEvent.ATTACH_BASE_CONTEXT)
    }

    override fun onCreate() {
        super.onCreate()
        lifecycleRegistry.handleEvent(event = ApplicationLifecycleEvent.ON_CREATE)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // The platform's trim level is passed on unchanged inside the event.
        lifecycleRegistry.handleEvent(event = ApplicationLifecycleEvent.TrimMemory(level = level))
    }
}
