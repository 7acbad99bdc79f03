/*
 * Loader base bound to a progress-capable presenter. It passes context, presenter and the optional
 * just_once flag to BaseLoader, and adds two helpers for subclasses. One flattens a Bundle into a
 * string map, and the other resolves string resources.
 */
package com.module.uiframe.model.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.util.StringUtil;
import com.module.uiframe.presenter.IPresenterProgress;

import java.util.HashMap;
import java.util.Set;

/**
 * Data provider
 */

public abstract class ProgressLoader<DATATYPE, P extends IPresenterProgress> extends BaseLoader<DATATYPE, P> {

    public ProgressLoader(Context context, P presenter) {
        super(context, presenter);
    }

    public ProgressLoader(Context context, P presenter, boolean just_once) {
        super(context, presenter, just_once);
    }

    /**
     * Builds a new map with one entry per Bundle key, valued by getString, so a key holding a
     * non-String value maps to null and an empty Bundle yields an empty map.
     */
    public HashMap<String, String> get_form_by_bundle(Bundle bundle) {
        final HashMap<String, String> map = new HashMap<>();
        final Set<String> keys = bundle.keySet();
        for (String key : keys) {
            map.put(key, bundle.getString(key));
        }
        return map;
    }

    public String get_str(@StringRes int string_id) {
        return StringUtil.getString(string_id);
    }
}
