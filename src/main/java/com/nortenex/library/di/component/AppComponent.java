package com.nortenex.library.di.component;

import android.content.Context;

import com.nortenex.library.di.module.AppModule;

import dagger.Component;

/**
 * The application's dependency graph; screen components depend on it.
 */
@Component(modules = AppModule.class)
public interface AppComponent {

    Context context();
}
