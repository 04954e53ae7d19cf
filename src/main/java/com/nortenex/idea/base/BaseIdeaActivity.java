package com.nortenex.idea.base;

import com.nortenex.library.base.BaseMvpActivity;
import com.nortenex.library.mvp.MvpPresenter;

/**
 * Activity创建基类
 */
public abstract class BaseIdeaActivity<T extends MvpPresenter> extends BaseMvpActivity<T> {
}
