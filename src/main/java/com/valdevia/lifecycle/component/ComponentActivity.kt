/*
 * Forwards each Android activity lifecycle callback as a LifecycleEvent to a lazily created
 * LifecycleRegistry, always after the superclass has handled it, and hands permission results to
 * PermissionServiceImpl. Subclasses can reach the registry through the public lifecycleRegistry
 * property.
 */
package com.valdevia.lifecycle.component

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import unnamed.LifecycleEvent
import unnamed.LifecycleOwner
import unnamed.LifecycleRegistry
import unnamed.PermissionServiceImpl

open class ComponentActivity : FragmentActivity(), LifecycleOwner {

    /**
     * Built on first use, which for a normal activity is the ON_CREATE dispatch in onCreate.
     */
    val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass runs first, so handlers of each event see the activity after the
        // framework has processed that callback.
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleEvent(event = LifecycleEvent.ON_CREATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // ON_DESTROY is dispatched last, after the framework teardown in super.onDestroy.
        lifecycleRegistry.handleEvent(event = LifecycleEvent.ON_DESTROY)
    }

    override fun onPause() {
        super.onPause()
        lifecycleRegistry.handleEvent(event = LifecycleEvent.ON_PAUSE)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleEvent(event = LifecycleEvent.ON_RESUME)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleEvent(event = LifecycleEvent.ON_START)
    }

    override fun onStop() {
        super.onStop()
        lifecycleRegistry.handleEvent(event = LifecycleEvent.ON_STOP)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The user's answer goes back to the PermissionService request that asked for it.
        PermissionServiceImpl.onRequestPermissionsResult(requestCode, grantResults)
    }
}
