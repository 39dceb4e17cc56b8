/*
 * ViewPager that loops over a fixed list of page views and can advance by itself on a timer. setup
 * stores the pages, builds the dot row, installs an adapter that reports Integer.MAX_VALUE pages
 * and starts far from index 0. Each index modulo the list size picks a view, and the same index
 * modulo dotCount picks a dot. When an interval is given and there are at least two pages, a Timer
 * signals a main-thread Handler that moves one page forward. A touch down stops the timer, and up
 * or cancel restarts it.
 */
package com.bridaren.drive.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridaren.drive.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动滚动VIEW跑马灯
 * 继承自google原生ViewPager
 * 可以循环滚动，可以设置自动滚动时间需要外部传入一个含有多个view的List
 */
public class AutoScrollView extends ViewPager {

    // 滚动是否可用，默认可以
    boolean autoScrollEnabled = true;
    int intervalMillis = 0;                 // 间隔时间

    Timer timer;                    // 自动滚动计时器
    /**
     * Holds the index of the dot last drawn as focused, so the next selection can reset it;
     * addDots sets it back to 0.
     */
    int lastPage = 0;                       // 上一页
    int currentPage = 0;                    // 当前页

    int pageCount = 0;                      // page的总数
    /**
     * Can be smaller than pageCount when the caller repeated pages; onPageSelected divides by it,
     * so it must be above zero once the dot listener is installed.
     */
    int dotCount = 0;                       // 设计稿上拟定的点的数量
    Activity activity;

    List<View> pageViews;

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * 初始化点
     *
     * @param viewGroup
     */
    private void addDots(LinearLayout viewGroup) {
        // A null group gets no dots and no page change listener.
        if (viewGroup != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            viewGroup.removeAllViews();
            lastPage = 0;
            for (int i = 0; i < dotCount; i++) {
                View dotView = layoutInflater.inflate(R.layout.item_dot, null);
                viewGroup.addView(dotView);
            }
            // Starts with dot 0 focused, matching lastPage reset above.
            viewGroup.getChildAt(0).findViewById(R.id.item_dot_tv).setBackgroundResource(R.drawable.dot_focused);
            // Replaces any earlier listener, so repeated setup calls keep a single dot listener.
            this.setOnPageChangeListener(new AutoScrollOnPageChangeListener(viewGroup));
        }
    }


    /**
     * 用来处理 点 的逻辑，写在onPageSelected当中了
     */
    class AutoScrollOnPageChangeListener implements OnPageChangeListener {

        ViewGroup viewGroup;

        public AutoScrollOnPageChangeListener(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int pageIndex) {
            // Folds the large pager index onto a dot: with 2 items doubled to 4 pages and dotCount
            // 2, page 401 becomes dot 1.
            pageIndex = pageIndex % dotCount;

            if (viewGroup != null) {
                viewGroup.getChildAt(lastPage).findViewById(R.id.item_dot_tv)
                        .setBackgroundResource(R.drawable.dot_normal);

                // Skips focusing when the dot index is not below pageCount; lastPage still takes
                // the new value.
                if (pageIndex < pageCount)
                    viewGroup.getChildAt(pageIndex).findViewById(R.id.item_dot_tv)
                            .setBackgroundResource(R.drawable.dot_focused);

                lastPage = pageIndex;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {

        // Nulling the cancelled Timer lets startAutoScroll create a new one, since a cancelled
        // java.util.Timer cannot schedule tasks again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // 类似构造函数的作用
    public void setup(Activity activity, List<View> pageViews, int intervalMillis, LinearLayout viewGroup, int dotSizeOnDesign){
        this.activity = activity;
        this.pageViews = pageViews;
        this.intervalMillis = intervalMillis;
        this.pageCount = pageViews.size();
        // Takes the caller's dot count, which may differ from pageCount when pages were repeated.
        this.dotCount = dotSizeOnDesign;

        // 加入小圆点
        addDots(viewGroup);
        // The adapter reads pageViews when it is constructed, so the pages must be stored before
        // this line.
        this.setAdapter(new ViewPagerAdapter());
        // Starting at size × 100 leaves room to swipe backward and lands on a multiple of the
        // size, so list item 0 shows first; with 4 pages the start index is 400.
        setCurrentItem(pageViews.size()*100);

        // A zero interval or a single page leaves out both the timer and the touch listener.
        if (intervalMillis != 0 && pageViews.size() > 1) {

            // 设置滚动速度
            AutoScrollSpeedSetter autoScrollSpeedSetter = new AutoScrollSpeedSetter(activity);
            autoScrollSpeedSetter.setScrollDuration(this, 1000);
            startAutoScroll();

            // 设置触摸事件
            setOnTouchListener(new AutoScrollOnTouchListener());
        }

    }

    /**
     * 适配器
     */
    class ViewPagerAdapter extends PagerAdapter {

        private List<View> pageViewList;

        public ViewPagerAdapter() {
            this.pageViewList = pageViews;
        }

        /**
         * Pages are never removed, so once added a view stays in the pager; instantiateItem relies
         * on this.
         */
        public void destroyItem(View collection, int position, Object view) {

        }

        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            // A near-endless count lets paging keep moving forward; instantiateItem folds each
            // position back with modulo.
            return Integer.MAX_VALUE;
        }

        public Object instantiateItem(View collection, int position) {

            // With 4 views, position 401 uses view 1.
            int realPosition = position % pageViewList.size();
            try {
                // A view that already has a parent was added for an earlier position; it is
                // returned as is, because ViewGroup rejects adding a child that has a parent.
                if(pageViewList.get(realPosition).getParent()!=null){
                    return pageViewList.get(realPosition);      // 已经添加过的View直接返回
                }
                ((ViewPager) collection).addView(pageViewList.get(realPosition), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pageViewList.get(realPosition);
        }

        public boolean isViewFromObject(View view, Object object) {
            // The page objects returned by instantiateItem are the views themselves.
            return view == object;
        }

        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        public Parcelable saveState() {
            return null;
        }

        public void startUpdate(View container) {
        }

    }

    /**
     * 自动滚动类
     */
    class AutoScrollTask extends TimerTask {

        /**
         * 切换到主线程翻页
         */
        Handler handler = new Handler() {
            // The Timer runs on its own thread, so the page change is posted here; this Handler
            // binds to the looper of the thread that called startAutoScroll, where the task is
            // created.
            public void handleMessage(Message msg) {

                // While disabled, ticks are ignored but the timer keeps running.
                if (!autoScrollEnabled) {
                    return;
                } else {
                    currentPage = (getCurrentItem() + 1) % pageCount;

                    // Moves to the next index with animation; because of the huge count there is
                    // no jump back to index 0.
                    setCurrentItem(getCurrentItem() + 1, true);
                }
            }
        };

        @Override
        public void run() {
            // Only signals the Handler, so the pager is changed only on the Handler's thread.
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        }

    }

    /**
     * 触摸滚动响应
     */
    class AutoScrollOnTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoScroll();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startAutoScroll();
                    break;
                default:
                    break;
            }
            // Returning false leaves the event to the ViewPager, so manual swiping still works.
            return false;
        }

    }

    /**
     * 启动自动滚动
     */
    public void startAutoScroll() {

        // The null check keeps a second timer from starting; the first tick comes one full
        // interval after scheduling.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new AutoScrollTask(), intervalMillis, intervalMillis);
        }
    }



}
