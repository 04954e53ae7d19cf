/*
 * Dagger component that fills HomeFragment's @Inject members from AppComponent's bindings and the
 * Fragment that FragmentModule supplies.
 */
package com.nortenex.niubi.di;

import com.nortenex.library.di.component.AppComponent;
import com.nortenex.niubi.idea.HomeFragment;

import dagger.Component;

/**
 * Gives the shell's fragments their presenters.
 */
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {

    void inject(HomeFragment fragment);
}
