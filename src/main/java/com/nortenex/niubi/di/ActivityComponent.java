/*
 * Dagger component that fills the @Inject members of the four shell screens below, using
 * AppComponent's bindings plus the Activity supplied by ActivityModule; each screen calls its own
 * inject overload before using what it receives.
 */
package com.nortenex.niubi.di;

import com.nortenex.library.di.component.AppComponent;
import com.nortenex.niubi.login.LoginActivity;
import com.nortenex.niubi.login.PwdForget2Activity;
import com.nortenex.niubi.login.PwdForgetActivity;
import com.nortenex.niubi.ui.SplashActivity;

import dagger.Component;

/**
 * Gives the shell's activities their presenters.
 */
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(SplashActivity activity);

    void inject(LoginActivity activity);

    void inject(PwdForgetActivity activity);

    void inject(PwdForget2Activity activity);
}
