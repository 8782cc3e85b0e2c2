/*
 * Bridges a web page's callbacks to a per-page WebTracer and to WebLifecycleEvent values on a
 * lazily created LifecycleRegistry. Every dispatched event carries the page URL, with an empty
 * string in place of null. resume only notifies the tracer, while pause, onPageStop and onAttach
 * do both.
 */
package com.valdevia.lifecycle.component

import android.content.Context
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage
import unnamed.IWebPage
import unnamed.LifecycleOwner
import unnamed.LifecycleRegistry
import unnamed.WebLifecycleEvent
import unnamed.WebPageModel
import unnamed.WebTracer

abstract class ComponentWebPage : AbstractBasePage<WebPageModel>(), IWebPage, LifecycleOwner {

    // 展示的页面的Url
    abstract fun getPageUrl(): String?

    val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    /**
     * Per-page tracer that also supplies the trace id and page name reported by this page.
     */
    private val tracer = WebTracer()

    override fun getTraceId(): String = tracer.getTraceId()
    override fun getPageName(): String = tracer.getPageName()

    fun getUrlOrEmpty(): String = getPageUrl() ?: ""

    override fun onPageStart() {
        super.onPageStart()
        lifecycleRegistry.handleEvent(event = WebLifecycleEvent.PageStart(pageUrl = getUrlOrEmpty()))
    }

    /**
     * No lifecycle event is dispatched on resume, unlike pause.
     */
    override fun resume() {
        tracer.onResume()
    }

    override fun pause() {
        tracer.onPause()
        lifecycleRegistry.handleEvent(event = WebLifecycleEvent.Pause(pageUrl = getUrlOrEmpty()))
    }

    fun getTracer() = tracer

    /**
     * The superclass stops first, then the tracer, then the PageStop event is dispatched.
     */
    override fun onPageStop() {
        super.onPageStop()
        tracer.onPageStop()
        lifecycleRegistry.handleEvent(event = WebLifecycleEvent.PageStop(pageUrl = getUrlOrEmpty()))
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        tracer.onAttach()
        lifecycleRegistry.handleEvent(event = WebLifecycleEvent.Attach(pageUrl = getUrlOrEmpty()))
    }
}
