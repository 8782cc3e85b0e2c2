/*
 * Bridges an Ajx page's callbacks to tracing and lifecycle events: most callbacks first notify the
 * per-page AjxTracer, then dispatch a matching AjxLifecycleEvent to a lazily created
 * LifecycleRegistry. PageStart and Destroy carry the page URL, and Ready and RunStateInit carry
 * the numbers the callbacks receive. pause is the exception: it only notifies the tracer.
 * Subclasses supply getPageUrl and may override resume, pause and onPostInit.
 */
package com.valdevia.lifecycle.component

import android.content.Context
import com.autonavi.minimap.ajx3.context.IAjxTimelineListener
import com.autonavi.minimap.ajx3.context.IJsPage
import com.valdevia.ajx3.views.AmapAjxView
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage
import unnamed.AjxLifecycleEvent
import unnamed.AjxPageModel
import unnamed.AjxTracer
import unnamed.LifecycleOwner
import unnamed.LifecycleRegistry

abstract class ComponentAjxPage : AbstractBasePage<AjxPageModel>(),
    IJsPage,
    IAjxTimelineListener,
    AmapAjxView.AjxLifecycleListener,
    LifecycleOwner {

    // 展示的页面的AjxUrl
    abstract fun getPageUrl(): String?

    val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    /**
     * One tracer per page; getTraceId, getPageName and getTracer all read from this same instance.
     */
    private val tracer = AjxTracer()

    override fun getTraceId(): String = tracer.getTraceId()
    override fun getPageName(): String = tracer.getPageName()
    open fun onPostInit() {}

    /**
     * A null URL becomes an empty string, so events and the tracer always receive a non-null URL.
     */
    fun getUrlOrEmpty(): String = getPageUrl() ?: ""

    override fun onPageStart() {
        super.onPageStart()
        lifecycleRegistry.handleEvent(event = AjxLifecycleEvent.PageStart(pageUrl = getUrlOrEmpty()))
    }

    /**
     * Starts tracing on demand; no callback in this class calls it.
     */
    fun beginTrace() = tracer.start()

    open fun resume() {
        tracer.onResume()
        lifecycleRegistry.handleEvent(event = AjxLifecycleEvent.Resume)
    }

    /**
     * Unlike resume, no lifecycle event is dispatched here.
     */
    open fun pause() {
        tracer.onPause()
    }

    fun getTracer() = tracer

    override fun onAjxDestroy() {
        tracer.onDestroy()
        lifecycleRegistry.handleEvent(event = AjxLifecycleEvent.Destroy(pageUrl = getUrlOrEmpty()))
    }

    override fun onAjxFirstRender() {
        tracer.onFirstRender()
        lifecycleRegistry.handleEvent(event = AjxLifecycleEvent.FirstRender)
    }

    override fun onAjxFullEvent() {
        tracer.onFullEvent()
        lifecycleRegistry.handleEvent(event = AjxLifecycleEvent.FullEvent)
    }

    /**
     * The callback's timestamp is passed on as the event's elapse value.
     */
    override fun onAjxReady(timestamp: Long) {
        tracer.onReady()
        lifecycleRegistry.handleEvent(event = AjxLifecycleEvent.Ready(elapse = timestamp))
    }

    override fun onAjxRelease() {
        tracer.onRelease()
        lifecycleRegistry.handleEvent(event = AjxLifecycleEvent.Release)
    }

    override fun onAjxRunJs() {
        tracer.onRunJs(jsUrl = getUrlOrEmpty())
        lifecycleRegistry.handleEvent(event = AjxLifecycleEvent.RunJs)
    }

    /**
     * The state integer is passed on as the event's timestamp field.
     */
    override fun onAjxRunStateInit(state: Int) {
        tracer.onRunStateInit()
        lifecycleRegistry.handleEvent(event = AjxLifecycleEvent.RunStateInit(timestamp = state))
    }

    /**
     * The tracer and the Attach event both run after super.onAttach.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        tracer.onAttach()
        lifecycleRegistry.handleEvent(event = AjxLifecycleEvent.Attach)
    }
}
