package com.valdevia.pages.fragmentcontainer.page;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.valdevia.widget.ui.AlertViewNew;

import unnamed.PageController;

/**
 * A page shown on an activity, typed with its model. PageStack attaches, starts and stops it; its
 * alerts go over the activity's content.
 */
public abstract class AbstractBasePage<T> implements PageController {

    private Context context;

    public void onAttach(Context context) {
        this.context = context;
    }

    public void onPageStart() {
    }

    public void onPageStop() {
    }

    public abstract String getTraceId();

    public abstract String getPageName();

    @Override
    public void showAlert(AlertViewNew alert) {
        content().addView(alert);
    }

    @Override
    public void dismissAlert(AlertViewNew alert) {
        content().removeView(alert);
    }

    private ViewGroup content() {
        return ((Activity) context).findViewById(android.R.id.content);
    }
}
