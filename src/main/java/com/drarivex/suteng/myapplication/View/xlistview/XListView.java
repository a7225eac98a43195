/*
 * Touch events set the header's visible height through XListViewHeader.setVisiableHeight and the
 * footer's extra height as its bottom padding. On release, one shared Scroller animates whichever
 * of them moved, and mScrollBackHeader tells computeScroll which one to write each frame.
 * mPullRefreshing and mPullLoading block a second refresh or load until the caller ends the
 * current one.
 */
package com.drarivex.suteng.myapplication.View.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.R;

/**
 * A ListView with pull-down-to-refresh and pull-up-to-load-more. The header is list position 0
 * (callers read their rows at position - 1). Releasing the header past its full height calls
 * onRefresh; releasing the footer pulled up far enough, or tapping it, calls onLoadMore. The
 * caller ends either state with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {
    /**
     * Length in milliseconds of the spring-back animation, used for both the header and the
     * footer.
     */
    private final static int SCROLL_DURATION = 400;
    // How far (px) the footer must be pulled up before a release loads more.
    private final static int PULL_LOAD_MORE_DELTA = 50;
    // The header and footer move slower than the finger.
    private final static float OFFSET_RADIO = 1.8f;

    /**
     * Raw Y of the previous touch event; -1 means no gesture is under way, so the next event only
     * records its position and produces no jump.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * True while mScroller animates the header height, false while it animates the footer padding;
     * both share one Scroller, so a new startScroll replaces the one running.
     */
    private boolean mScrollBackHeader;
    private IXListViewListener mListViewListener;

    private XListViewHeader mHeaderView;
    private View mHeaderViewContent;
    private TextView mHeaderTimeView;
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private View mFooterView;
    private ProgressBar mFooterProgressBar;
    private TextView mFooterHintView;
    /**
     * False by default, so the list has no footer until setPullLoadEnable(true) is called.
     */
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mHeaderView = new XListViewHeader(context);
        mHeaderViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        // The content's fixed layout height is the pull needed for a refresh.
        mHeaderViewHeight = mHeaderViewContent.getLayoutParams().height;
        // Not selectable, so taps on header or footer never reach the caller's item listener.
        addHeaderView(mHeaderView, null, false);

        mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        // A tap on the footer loads more as well; startLoadMore ignores it while loading is
        // disabled or already running.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Only hides the content; onTouchEvent checks mEnablePullRefresh before it lets a pull
        // grow the header.
        mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Adds the footer only when the list has no footer views, so repeated calls with true do
        // not add it twice.
        if (enable && getFooterViewsCount() == 0) {
            addFooterView(mFooterView, null, false);
        } else if (!enable) {
            removeFooterView(mFooterView);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public void setRefreshTime(String time) {
        mHeaderTimeView.setText(time);
    }

    public void stopRefresh() {
        // With mPullRefreshing now false, resetHeaderHeight animates the header from its current
        // height down to 0.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        // Only the progress bar and hint change here; the footer's padding was already animated
        // back on release.
        if (mPullLoading) {
            mPullLoading = false;
            mFooterProgressBar.setVisibility(View.GONE);
            mFooterHintView.setText("查看更多");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a move that arrives with no ACTION_DOWN seen, which would otherwise be measured
        // from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Grows or shrinks the header while the list is at its top and the header is
                // showing or the finger moves down. The move is divided by 1.8, so a 90 px drag
                // changes the height by 50 px.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (mFooterView.getPaddingBottom() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Up or cancel.
                mLastY = -1;
                // On release, a header pulled past its full height starts one refresh. For
                // example, with a full height of 100, releasing at 130 refreshes and springs back
                // to 100, while releasing at 80 just springs back to 0.
                if (getFirstVisiblePosition() == 0 && mHeaderView.getVisiableHeight() > 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (mFooterView.getPaddingBottom() > 0) {
                    if (mFooterView.getPaddingBottom() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Every event also reaches ListView, so the list still scrolls and handles taps.
        return super.onTouchEvent(ev);
    }

    private void updateHeaderHeight(float delta) {
        // setVisiableHeight clamps at 0, so pushing up past the top fully collapses the header.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        // While refreshing, the header keeps its refreshing state whatever its height.
        if (!mPullRefreshing) {
            mHeaderView.setState(mHeaderView.getVisiableHeight() > mHeaderViewHeight
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Keeps the header as the first row while it grows, so the pull resizes it instead of
        // scrolling the list.
        setSelection(0);
    }

    /**
     * Springs the header back: to its full height while refreshing, else to 0.
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        // While refreshing, a header that is not pulled beyond its full height stays as it is.
        if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) {
            return;
        }
        mScrollBackHeader = true;
        // The scroll runs from the current height to the target. Refreshing at 150 with a full
        // height of 100 moves by -50 to 100; not refreshing at 80, it moves by -80 to 0.
        mScroller.startScroll(0, height, 0, (mPullRefreshing ? mHeaderViewHeight : 0) - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = mFooterView.getPaddingBottom() + (int) delta;
        if (height < 0) {
            height = 0;
        }
        mFooterHintView.setText(height > PULL_LOAD_MORE_DELTA ? "松开载入更多" : "查看更多");
        // Left, top and right padding are set to 0, replacing any the footer layout defined.
        mFooterView.setPadding(0, 0, 0, height);
    }

    private void resetFooterHeight() {
        int bottom = mFooterView.getPaddingBottom();
        // False makes computeScroll write the animated value into the footer's bottom padding.
        mScrollBackHeader = false;
        mScroller.startScroll(0, bottom, 0, -bottom, SCROLL_DURATION);
        invalidate();
    }

    private void startLoadMore() {
        // Guards both entry points, release and tap, so onLoadMore runs once per load.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterProgressBar.setVisibility(View.VISIBLE);
        mFooterHintView.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the animation runs. Each frame applies the current
        // value and postInvalidate asks for the next frame, so the animation ends once it returns
        // false.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBackHeader) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setPadding(0, 0, 0, mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Implemented by the screen that owns the list; both calls come on the main thread.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
