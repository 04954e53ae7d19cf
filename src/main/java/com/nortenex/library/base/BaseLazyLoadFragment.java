/*
 * Derives one visible or invisible state per fragment from its hidden flag, user-visible hint,
 * resume and pause, and its parent's state, and turns changes into onFirstVisible, onVisible and
 * onInvisible. Every source funnels into dispatchUserVisible, which ignores repeated states,
 * refuses to become visible under an invisible BaseLazyLoadFragment parent, and passes the change
 * on to shown children of the same base type. onFirstVisible fires once per view lifetime because
 * onDestroyView resets firstLoad. The class also inflates getLayoutId, binds ButterKnife and
 * registers with EventBus when enabled.
 */
package com.nortenex.library.base;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.reflect.Field;
import java.util.List;

import com.nortenex.library.event.EventMessage;
import com.nortenex.library.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLazyLoadFragment extends Fragment {
    /**
     * visibleState is the last dispatched state; viewCreated holds back setUserVisibleHint until
     * onActivityCreated.
     */
    private boolean visibleState = false;
    private boolean viewCreated = false;
    protected boolean firstLoad = true;
    protected Context context = null;
    private Unbinder unbinder;

    /**
     * 第一次可见时触发，可以执行一次初始化
     */
    protected abstract void onFirstVisible();

    /**
     * 当Fragment可见时执行的操作
     */
    protected abstract void onVisible();

    /**
     * 递归分发可见状态到子Fragment
     *
     * @param isVisible 是否可见
     */
    private void dispatchVisibility(boolean isVisible) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        for (Fragment child : fragments) {
            if (child instanceof BaseLazyLoadFragment) {
                // Children that are hidden or whose hint is false are skipped and keep their own
                // state.
                if (!child.isHidden() && child.getUserVisibleHint()) {
                    ((BaseLazyLoadFragment) child).dispatchUserVisible(isVisible);
                }
            }
        }
    }

    /**
     * 检查并分发可见状态
     *
     * @param isVisible 是否可见
     */
    private void dispatchUserVisible(boolean isVisible) {
        if (isVisible) {
            // 检查父Fragment的可见状态
            if (hasInvisibleParent()) {
                return;
            }
        }
        // Repeated states return early, so each transition fires its callback once even when
        // several lifecycle hooks report it.
        if (visibleState == isVisible) {
            return;
        }
        // Set before notifying children, so their hasInvisibleParent check sees this fragment as
        // visible. Going visible calls this fragment's callback first, then the children; going
        // invisible notifies the children first.
        visibleState = isVisible;
        if (isVisible) {
            if (firstLoad) {
                firstLoad = false;
                onFirstVisible();
            } else {
                onVisible();
            }
            dispatchVisibility(true);
        } else {
            dispatchVisibility(false);
            onInvisible();
        }
    }

    /**
     * 检查是否存在不可见的父Fragment
     *
     * @return 如果存在不可见的父Fragment则返回true，否则返回false
     */
    private boolean hasInvisibleParent() {
        // Only a BaseLazyLoadFragment parent is checked. Any other parent type counts as visible.
        Fragment parentFragment = getParentFragment();
        if (!(parentFragment instanceof BaseLazyLoadFragment)) {
            return false;
        }
        BaseLazyLoadFragment parent = (BaseLazyLoadFragment) parentFragment;
        return  (!parent.isVisibleState());
    }

    /**
     * 返回Fragment当前的可见状态
     *
     * @return 当前是否可见
     */
    private boolean isVisibleState() {
        return visibleState;
    }

    /**
     * 当Fragment不可见时执行的操作
     */
    protected abstract void onInvisible();

    /**
     * 注册EventBus
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isEventBusEnabled must give the same answer here and in onDestroy so registration and
        // unregistration match.
        if (isEventBusEnabled()) {
            EventBusUtils.register(this);
        }
    }

    /**
     * 创建视图
     *
     * @param inflater  布局填充器
     * @param container 视图容器
     * @param savedInstanceState 保存的实例状态
     * @return 返回的视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            // attachToRoot is false; the fragment manager adds the view to the container itself.
            return inflater.inflate(getLayoutId(), container, false);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 绑定Butter Knife和初始化视图
     *
     * @param view 创建的视图
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        float density = dm.density; // 密度
        int screenH = dm.heightPixels; // 屏幕的真实高度
        int screenW = dm.widthPixels; // 屏幕的真实宽度

        // initView runs after ButterKnife binding, so bound views are available there.
        initView();
    }

    /**
     * 处理Fragment的显示与隐藏
     *
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden maps straight to invisible; duplicate states are filtered in dispatchUserVisible.
        dispatchUserVisible(!hidden);
    }

    /**
     * 标记视图已创建，并在可见时分发可见状态
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        // First point where visibility is dispatched: hints set earlier were ignored because
        // viewCreated was false.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisible(true);
        }
    }

    /**
     * 根据用户可见提示分发可见状态
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            if (isVisibleToUser && !visibleState) {
                dispatchUserVisible(true);
            } else if (!isVisibleToUser && visibleState) {
                dispatchUserVisible(false);
            }
        }
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 是否启用EventBus
     *
     * @return 返回true表示启用EventBus，否则返回false
     */
    protected abstract boolean isEventBusEnabled();

    /**
     * 反注册EventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBusUtils.unregister(this);
        }
    }

    /**
     * 解绑Butter Knife，重置状态
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Resetting firstLoad means a recreated view gets onFirstVisible again.
        viewCreated = false;
        firstLoad = true;
    }

    /**
     * 通过反射将Fragment的内部字段置空
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the Fragment field named u to null through reflection; if it is missing or
            // inaccessible the stack trace is printed and detaching still completes.
            Field mC = Fragment.class.getDeclaredField("u");
            mC.setAccessible(true);
            mC.set(this, null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * 如果当前可见，则分发不可见状态
     */
    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment that is currently visible with a true hint reports invisible on pause.
        if (visibleState && getUserVisibleHint()) {
            dispatchUserVisible(false);
        }
    }

    /**
     * 如果不是首次加载且当前不可见，则分发可见状态
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped on first load because the first visible dispatch comes from onActivityCreated;
        // later resumes restore visibility when not hidden and the hint is true.
        if (!firstLoad && !isHidden() && !visibleState) {
            if (getUserVisibleHint()) {
                dispatchUserVisible(true);
            }
        }
    }

    /**
     * 在EventBus的主线程中接收事件
     *
     * @param msg 事件消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // Null events are dropped; the subscriber runs on the main thread.
        if (msg != null) {
            onEventComing(msg);
        }
    }

    /**
     * 当接收到事件时执行的操作
     *
     * @param message 事件消息
     */
    protected abstract void onEventComing(EventMessage message);

}
