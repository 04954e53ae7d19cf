// Stand-in for LoadSir (com.kingja.loadsir): a page state (loading, empty, error ...) shown from a layout.
package com.kingja.loadsir.callback;

/** A page state; onCreateView names the layout resource shown for it. */
public abstract class Callback {

    protected abstract int onCreateView();
}
