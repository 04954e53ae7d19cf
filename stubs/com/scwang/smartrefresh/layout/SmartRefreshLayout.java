// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): pull-down refresh / pull-up load-more container.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view (its first child that is not a header) and optionally a header child
 * (an InternalAbstract), laid out just above the content. Pulling down when the content is
 * scrolled to its top drags both down; released past the trigger distance (the header height, or
 * 60dp without a header) it refreshes and calls the OnRefreshListener until finishRefresh.
 * Pulling up at the bottom does the same for load-more (OnLoadMoreListener, finishLoadMore),
 * unless load-more is disabled or no more data is flagged.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private View content;
    /**
     * There is only one header and no footer here. Pulling up moves the content with nothing under
     * it, and with no header child nothing is shown while pulling down. SmartRefreshLayout, by
     * contrast, supplies a default header and footer view when none is set.
     */
    private InternalAbstract header;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;

    private RefreshState state = RefreshState.None;
    private int offset;
    private ValueAnimator animator;
    private final Runnable hideHeader = () -> animateTo(0, RefreshState.None);

    private final int touchSlop;
    private float downY;
    private float dragStartY;
    private int dragDirection; // 1 pulling down, -1 pulling up, 0 not dragging

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    /** true: pulling up no longer loads more, until it is set back to false. */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    /**
     * Starts a refresh as if the user had pulled: shows the header and calls the listener. Does
     * nothing (false) without a listener, with refresh disabled, or while already busy.
     */
    @Override
    public boolean autoRefresh() {
        boolean finishing = state == RefreshState.RefreshFinish || state == RefreshState.LoadFinish;
        if (!enableRefresh || refreshListener == null || (state != RefreshState.None && !finishing)) {
            return false;
        }
        removeCallbacks(hideHeader);
        setState(RefreshState.None);
        setState(RefreshState.PullDownToRefresh);
        // The states are stepped through at once, and the header then animates straight to the
        // refresh position. SmartRefreshLayout's autoRefresh instead plays the pull-down animation
        // first and only enters Refreshing when it ends.
        setState(RefreshState.ReleaseToRefresh);
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            int delay = header != null ? header.onFinish(this, true) : 0;
            postDelayed(hideHeader, Math.max(delay, 0));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            // This goes straight back to rest, with no footer asked for a finish delay, unlike
            // SmartRefreshLayout, which lets its footer show the finished state first.
            animateTo(0, RefreshState.None);
        }
        return this;
    }

    // ---- layout ----

    /** Picks the header and the content among the children, leaving out one being removed. */
    private void findChildren(View removed) {
        header = null;
        content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == removed) {
                continue;
            }
            if (header == null && child instanceof InternalAbstract) {
                header = (InternalAbstract) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findChildren(null);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        findChildren(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        if (content != null) {
            content.measure(childSpec(widthMeasureSpec, innerWidth, content.getLayoutParams().width),
                    childSpec(heightMeasureSpec, innerHeight, content.getLayoutParams().height));
        }
        if (header != null) {
            header.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int wanted = (content != null ? content.getMeasuredHeight() : 0) + getPaddingTop() + getPaddingBottom();
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (content != null ? content.getMeasuredWidth() : 0) + getPaddingLeft() + getPaddingRight();
        }
        setMeasuredDimension(width, height);
    }

    private static int childSpec(int parentSpec, int available, int childDimension) {
        if (childDimension >= 0) {
            return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
        }
        if (MeasureSpec.getMode(parentSpec) == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (childDimension == LayoutParams.WRAP_CONTENT && MeasureSpec.getMode(parentSpec) != MeasureSpec.EXACTLY) {
            return MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
            content.setTranslationY(offset);
        }
        if (header != null) {
            // Above the visible area; it comes into view as the content is pulled down.
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
            header.setTranslationY(offset);
        }
    }

    private int triggerDistance() {
        if (header != null && header.getMeasuredHeight() > 0) {
            return header.getMeasuredHeight();
        }
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    // ---- dragging ----

    private boolean canRefresh() {
        return enableRefresh && refreshListener != null && state == RefreshState.None
                && content != null && !canScroll(content, -1);
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && loadMoreListener != null && state == RefreshState.None
                && content != null && !canScroll(content, 1);
    }

    /** Whether the view, or any visible view inside it, can still scroll in that direction. */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean tryStartDrag(float y) {
        float dy = y - downY;
        if (dy > touchSlop && canRefresh()) {
            dragDirection = 1;
        } else if (dy < -touchSlop && canLoadMore()) {
            dragDirection = -1;
        } else {
            return false;
        }
        dragStartY = y;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * Only these raw touch events drive a drag in this stub, while SmartRefreshLayout also takes
     * nested scrolls from a nested-scrolling child such as RecyclerView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragDirection != 0 || tryStartDrag(ev.getY());
            default:
                return dragDirection != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !tryStartDrag(ev.getY())) {
                    return true;
                }
                onDrag((ev.getY() - dragStartY) * DRAG_RATE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    dragDirection = 0;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void onDrag(float distance) {
        int trigger = triggerDistance();
        if (dragDirection > 0) {
            // This follows the finger linearly at half rate, clipped at 2.5 trigger distances,
            // whereas SmartRefreshLayout applies the same rate and limit through a non-linear
            // damping curve.
            int value = (int) Math.max(0, Math.min(distance, trigger * 2.5f));
            moveTo(value);
            setState(value >= trigger ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int value = (int) Math.min(0, Math.max(distance, -trigger * 2.5f));
            moveTo(value);
            setState(-value >= trigger ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.Loading);
            animateTo(-triggerDistance(), null);
            loadMoreListener.onLoadMore(this);
        } else {
            animateTo(0, RefreshState.None);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateTo(triggerDistance(), null);
        refreshListener.onRefresh(this);
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
    }

    private void moveTo(int value) {
        offset = value;
        if (content != null) {
            content.setTranslationY(value);
        }
        if (header != null) {
            header.setTranslationY(value);
        }
    }

    private void animateTo(int target, final RefreshState endState) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && endState != null) {
                    setState(endState);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Jumps to the end, so the layout is left in its final state.
            animator.end();
        }
    }
}
