/*
 * Wraps the inflated activity_login layout and its login button. inflate builds the view tree and
 * hands its root to bind. bind looks up the button by id below that root and fails at once if it
 * is absent, so a binding that is returned always holds a non-null btnLogin.
 */
package com.jallano.JHgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jallano.JHgame.R;

public final class ActivityLoginBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final Button btnLogin;

    private ActivityLoginBinding(RelativeLayout rootView, Button btnLogin) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static ActivityLoginBinding bind(View rootView) {
        int id = R.id.btn_login;
        // Finds the child with id btn_login under the root; a null here means the layout lacks it.
        Button btnLogin = ViewBindings.findChildViewById(rootView, id);
        if (btnLogin == null) {
            // Turns the numeric id into its resource name so the exception text names the missing
            // view.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast, not looked up, so the layout's top view must be a RelativeLayout.
        return new ActivityLoginBinding((RelativeLayout)rootView, btnLogin);
    }
}
