/*
 * Wraps the inflated activity_launcher layout: inflate builds the view tree and passes its root to
 * bind, which only casts it, so the root view and the public bg field are one and the same
 * RelativeLayout.
 */
package com.jallano.JHgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.jallano.JHgame.R;

public final class ActivityLauncherBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout bg;

    private ActivityLauncherBinding(RelativeLayout rootView, RelativeLayout bg) {
        this.rootView = rootView;
        this.bg = bg;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLauncherBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLauncherBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the attach happens only in the next step; when
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_launcher, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static ActivityLauncherBinding bind(View rootView) {
        if (rootView == null)
            throw new NullPointerException("rootView");
        // No child lookup is done: the layout root itself is the bg view, so the cast fails if the
        // root is not a RelativeLayout.
        RelativeLayout bg = (RelativeLayout)rootView;
        return new ActivityLauncherBinding((RelativeLayout)rootView, bg);
    }
}
