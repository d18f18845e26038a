package com.weldetec.shop.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout around one refreshable view T. Dragging down while T is at its top, or
 * up while T is at its end, moves T with the finger; letting go past a short distance calls the
 * OnRefreshListener2.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final int mTouchSlop;
    /** How far the finger must travel before letting go refreshes. */
    private final int mTriggerDistance;
    private OnRefreshListener2<T> mOnRefreshListener;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDirection;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds the wrapped view; called once from the constructor. */
    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    private int pullDirection(float dy) {
        if (dy > mTouchSlop && isReadyForPullDown()) {
            return 1;
        }
        if (dy < -mTouchSlop && isReadyForPullUp()) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Checked before the list sees the move, so a pull at the edge is taken over
                // before the list starts scrolling.
                mDirection = pullDirection(event.getY() - mDownY);
                break;
        }
        return mDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDirection == 0) {
                    mDirection = pullDirection(dy);
                }
                float offset = mDirection > 0 ? Math.max(dy, 0) : mDirection < 0 ? Math.min(dy, 0) : 0;
                mRefreshableView.setTranslationY(offset / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mRefreshableView.setTranslationY(0);
                boolean release = event.getActionMasked() == MotionEvent.ACTION_UP
                        && dy * mDirection >= mTriggerDistance && mOnRefreshListener != null;
                int direction = mDirection;
                mDirection = 0;
                if (release && direction > 0) {
                    mOnRefreshListener.onPullDownToRefresh(this);
                } else if (release) {
                    mOnRefreshListener.onPullUpToRefresh(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
