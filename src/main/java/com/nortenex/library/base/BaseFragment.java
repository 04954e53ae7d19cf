/*
 * Empty layer over the lazy-load base that the MVP fragment base extends.
 */
package com.nortenex.library.base;

public abstract class BaseFragment extends BaseLazyLoadFragment {
}
