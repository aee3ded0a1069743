/*
 * Callbacks for the three post types offered by PostTypeDialog.
 */
package com.beldalin.ttsldriver.dialog;

public interface PostTypeListener {

    void onExposeClick();

    void onFreeTalkClick();

    void onHelpClick();
}
