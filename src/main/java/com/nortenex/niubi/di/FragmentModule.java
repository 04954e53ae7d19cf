package com.nortenex.niubi.di;

import androidx.fragment.app.Fragment;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the fragment a screen component is built for.
 */
@Module
public class FragmentModule {

    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    Fragment provideFragment() {
        return fragment;
    }
}
