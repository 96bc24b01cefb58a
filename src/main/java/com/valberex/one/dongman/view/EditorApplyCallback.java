package com.valberex.one.dongman.view;

/**
 * Called once pending edits are applied or dropped, so the editor can go on.
 */
public interface EditorApplyCallback {
    void onBack();
}
