/*
 * Keeps a static reference to the running application and lazily builds the dependency component.
 * getInstance returns null until onCreate has run; the component is built on the first
 * getAppComponent call and that same instance is returned afterwards.
 */
package com.nortenex.library;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.nortenex.library.di.component.AppComponent;
import com.nortenex.library.di.component.DaggerAppComponent;
import com.nortenex.library.di.module.AppModule;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    private AppComponent appComponent;

    /**
     * 初始化依赖注入类
     * @return AppComponent
     */
    public AppComponent getAppComponent(){
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(this))
                    .build();
        }
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化工具类库
        Utils.init(this);
        instance = this;
    }
}
