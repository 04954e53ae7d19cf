package com.nortenex.idea.base;

import com.nortenex.library.base.BaseMvpFragment;
import com.nortenex.library.mvp.MvpPresenter;

/**
 * Fragment创建基类
 */
public abstract class BaseIdeaFragment<T extends MvpPresenter> extends BaseMvpFragment<T> {
}
