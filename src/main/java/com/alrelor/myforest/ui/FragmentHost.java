package com.alrelor.myforest.ui;

/**
 * Fragment-component marker; nothing calls it.
 */
public interface FragmentHost {
}
