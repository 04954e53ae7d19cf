package com.nortenex.niubi.di;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the activity a screen component is built for.
 */
@Module
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    Activity provideActivity() {
        return activity;
    }
}
