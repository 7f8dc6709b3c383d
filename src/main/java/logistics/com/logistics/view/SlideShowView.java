/*
 * Image carousel: initUI turns URLs or drawable ids into pages (an image over a caption) plus a
 * row of dots, and places a ViewPager and the dots in this frame. With looping on and two or more
 * images, a copy of the last image goes before the first and a copy of the first after the last;
 * the page listener jumps off those copies without animation. A scheduled executor advances
 * currentItem every TIME_INTERVAL seconds and posts to a Handler that moves the pager. Style
 * setters must precede initUI, which reads them while building pages and dots.
 */
package logistics.com.logistics.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import logistics.com.logistics.R;

/**
 * 循环轮播条
 */
public class SlideShowView extends FrameLayout {

    /**
     * Kept for the page adapter and page listener, which load images and dot drawables after
     * initUI returns.
     */
    private Context context;

    /**
     * These three lists run in parallel by page index: entry i of each belongs to the same page,
     * and in loop mode they include the two copy pages.
     */
    private List<ImageView> imageViewsList;
    private List<TextView> textViewList;
    /**
     * One dot per real image only, so in loop mode dot index is page index minus one.
     */
    private List<View> dotViewsList;
    private List<String> stringList;
    private List<RelativeLayout> relativeLayoutList;
    private ViewPager viewPager;
    private int type = 0;     //默认是0，表示加载网络图片；1表示加载本地资源图片
    /**
     * 当前轮播页
     */
    private int currentItem = 0;
    /**
     * 是否自动切换
     */
    private boolean isAutoPlay = true;
    /**
     * 调度线程池
     */
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Seconds, used as both the first delay and the period of the timer.
     */
    private int TIME_INTERVAL = 5;
    /**
     * 处理ViewPager滑动效果
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(currentItem);
        }
    };
    /**
     * 轮播图片的URL地址
     */
    private String[] imageUrls;
    /**
     * 是否循环轮播
     */
    private boolean isWhile = true;
    /**
     * 轮播容器背景色
     */
    private String dotBackgroundColor = "#00000000";
    /**
     * 轮播容器高度
     */
    private int dotBackgroundHeight = 80;
    /**
     * 轮播点布局：1中间，0左边，2右边
     */
    private int dotIndex = 1;
    /**
     * 轮播选中点颜色
     */
    private String dotColor1 = "";
    /**
     * 轮播未选中点颜色
     */
    private String dotColor2 = "";
    /**
     * 监听事件
     */
    private OnMyPageChangeListener listener;
    /**
     * Screen width in pixels, read once in the constructor; pages and the pager take this width
     * rather than the parent's.
     */
    int width = 0;

    public SlideShowView(Context context) {
        this(context, null);
    }


    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 点击事件监听
     */
    private OnSlideShowViewItemClickListener mOnItemClickListener = null;

    /**
     * 设置轮播点击事件
     */
    public void setOnItemClickListener(OnSlideShowViewItemClickListener onItemClickListener) {
        // The listener is read at click time, so it can be set before or after initUI.
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 轮播点击事件
     * view 当前点击的图片，position 当前轮播位置
     */
    public interface OnSlideShowViewItemClickListener {
        /**
         * position is the real image index; the copy pages in loop mode carry no click listener,
         * so they never report.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Auto play starts before initUI has built the pager; the timer task skips its ticks until
     * viewPager exists.
     */
    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initData();
        if (isAutoPlay) {
            startPlay();
        }
        // The display width is fixed at construction; rotating or resizing does not update it.
        DisplayMetrics mMetrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(mMetrics);
        width = mMetrics.widthPixels;
    }

    /**
     * 开始轮播
     */
    private void startPlay() {
        // The executor before is stopped first, so only one timer advances the pages.
        stopPlay();
        // A fresh executor is needed each time because a shut-down executor cannot take new tasks.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        //图片每TIME_INTERVAL秒切换一次
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), TIME_INTERVAL, TIME_INTERVAL, TimeUnit.SECONDS);
    }

    /**
     * 停止轮播
     */
    private void stopPlay() {
        if (scheduledExecutorService != null) {
            // After shutdown the periodic task runs no more; the field keeps the stopped executor
            // until startPlay replaces it.
            scheduledExecutorService.shutdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here ends the timer thread once the view leaves the window; nothing restarts it
        // on re-attach except setAutoPlay(true) or setTimeInterval.
        stopPlay();
    }

    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        // Because the timer task checks isAutoPlay on every tick, turning it off also silences a
        // timer that setTimeInterval or a drag restarted.
        if (isAutoPlay) {
            startPlay();
        } else {
            stopPlay();
        }
    }

    /**
     * @param dotBackgroundColor 设置轮播容器的背景色
     */
    public void setDotBackgroundColor(String dotBackgroundColor) {
        this.dotBackgroundColor = dotBackgroundColor;
    }

    /**
     * @param dotBackgroundHeight 设置轮播容器的高
     */
    public void setDotBackgroundHeight(int dotBackgroundHeight) {
        this.dotBackgroundHeight = dotBackgroundHeight;
    }

    /**
     * @param dotIndex 设置轮播容器的位置
     */
    public void setDotIndex(int dotIndex) {
        // Only 0, 1 and 2 set a gravity; any other value leaves the dot row with the LinearLayout
        // default.
        this.dotIndex = dotIndex;
    }

    /**
     * @param dotColor1 设置轮播选中点颜色
     */
    public void setDotColor1(String dotColor1) {
        this.dotColor1 = dotColor1;
    }

    /**
     * @param dotColor2 设置轮播未选中点颜色
     */
    public void setDotColor2(String dotColor2) {
        this.dotColor2 = dotColor2;
    }

    /**
     * @param isWhile 是否循环轮播
     */
    public void setWhile(boolean isWhile) {
        this.isWhile = isWhile;
    }

    /**
     * Caption i goes under image i; in loop mode the front copy uses the last caption and the back
     * copy the first.
     */
    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }

    public void setListener(OnMyPageChangeListener listener) {
        // Receives the real image index when the selected page changes; see onPageSelected for
        // when it fires.
        this.listener = listener;
    }

    /**
     * 初始化相关Data
     */
    private void initData() {
        relativeLayoutList = new ArrayList<>();
        imageViewsList = new ArrayList<>();
        textViewList = new ArrayList<>();
        dotViewsList = new ArrayList<>();
    }

    /**
     * @param TIME_INTERVAL 设置轮播时间，秒
     */
    public void setTimeInterval(int TIME_INTERVAL) {
        // startPlay runs even if auto play is off; the task then skips every tick until
        // setAutoPlay(true).
        stopPlay();
        this.TIME_INTERVAL = TIME_INTERVAL;
        startPlay();
    }

    public void initUI(Context context, float proportion, List<Integer> imgList) {
        // Unboxes each id into a plain array and delegates; a null element would throw while
        // unboxing.
        int[] imgIds = new int[imgList.size()];
        for (int i = 0; i < imgList.size(); i++) {
            imgIds[i] = imgList.get(i);
        }
        initUI(context, proportion, imgIds);
    }


    /**
     * 加载本地图片
     */
    public void initUI(Context context, float proportion, int[] resourceList) {
        // Marks the pages as resource pages, and the ids travel as decimal strings that
        // instantiateItem parses back with Integer.valueOf.
        type = 1;
        String imgIds[] = new String[resourceList.length];
        for (int i = 0; i < resourceList.length; i++) {
            imgIds[i] = resourceList[i] + "";
        }
        initUI(context, proportion, imgIds);
    }

    /**
     * 加载网络图片
     *
     * @param context        上下文
     * @param proportion     比例：宽/高
     * @param imageResources url路径
     */
    @SuppressWarnings("deprecation")
    public void initUI(Context context, float proportion, String[] imageResources) {
        // A second call replaces the pages, dots and pager of the first.
        removeAllViews();
        // Clearing all four lists keeps them in step; with null or empty input the view is left
        // empty after the early return.
        relativeLayoutList.clear();
        imageViewsList.clear();
        textViewList.clear();
        dotViewsList.clear();
        imageUrls = imageResources;
        if (imageUrls == null || imageUrls.length == 0) {
            return;
        }
        // 设置轮播选择点的线性布局样式
        final LinearLayout dotLayout = new LinearLayout(context);
        // 16 pixels of padding on every side of the dot row.
        dotLayout.setPadding(8 * 2, 8 * 2, 8 * 2, 8 * 2);
        if (dotIndex == 0) {
            dotLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if (dotIndex == 1) {
            dotLayout.setGravity(Gravity.CENTER);
        } else if (dotIndex == 2) {
            dotLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        dotLayout.removeAllViews();
        // One params object is shared by every page layout, so changing it for one page changes
        // all.
        RelativeLayout.LayoutParams imageViewLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Loop mode needs at least two images; with images A, B, C the pages become C, A, B, C, A.
        if (imageUrls.length > 1 && isWhile) {
            // 首位添加最后一张图片的布局，用于循环
            ImageView view = new ImageView(context);
            // Every page keeps its source under the R.string.app_name tag key, which
            // instantiateItem reads to load the image.
            view.setTag(R.string.app_name, imageUrls[imageUrls.length - 1]);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewsList.add(view);
            TextView textView = new TextView(context);
            if (stringList != null && stringList.size() - 1 >= 0) {
                textView.setTag(R.string.app_name, stringList.get(imageUrls.length - 1));
            }
            textViewList.add(textView);
            RelativeLayout itemRelativeLayout = new RelativeLayout(context);
            itemRelativeLayout.setLayoutParams(imageViewLp);
            itemRelativeLayout.setGravity(Gravity.BOTTOM);
            itemRelativeLayout.addView(view);
            itemRelativeLayout.addView(textView);
            relativeLayoutList.add(itemRelativeLayout);
        }

        // 一个RelativeLayout由一个ImageView和一个TextView组成
        for (int i = 0; i < imageUrls.length; i++) {
            // 实例化ImageView对象
            ImageView view = new ImageView(context);
            // A final copy of i so the click listener reports the real image index, not the page
            // index.
            final int position = i;
            view.setTag(R.string.app_name, imageUrls[i]);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position);
                    }
                }
            });
            imageViewsList.add(view);
            // 实例化TextView对象
            TextView textView = new TextView(context);
            if (stringList != null && stringList.size() - 1 >= 0) {
                textView.setTag(R.string.app_name, stringList.get(i));
            }
            textViewList.add(textView);
            RelativeLayout itemRelativeLayout = new RelativeLayout(context);
            itemRelativeLayout.setLayoutParams(imageViewLp);
            itemRelativeLayout.setGravity(Gravity.BOTTOM);
            itemRelativeLayout.addView(view);
            itemRelativeLayout.addView(textView);
            relativeLayoutList.add(itemRelativeLayout);
            // 实例化一个ImageView对象点（轮播小圆点图标）
            ImageView dotView = new ImageView(context);
            // 实例化一个LinearLayout.LayoutParams对象用来设置ImageView的位置
            LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // 设置ImageView圆点属性
            dotLayoutParams.leftMargin = 4;
            dotLayoutParams.rightMargin = 4;
            // Dots are added only in this loop, so their count equals the image count and never
            // includes the copies.
            dotLayout.addView(dotView, dotLayoutParams);
            dotViewsList.add(dotView);
        }
        if (imageUrls.length > 1 && isWhile) {
            // 末位添加第一张图片的布局，用于循环
            ImageView view = new ImageView(context);
            view.setTag(R.string.app_name, imageUrls[0]);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewsList.add(view);
            TextView textView = new TextView(context);
            if (stringList != null && stringList.size() - 1 >= 0) {
                textView.setTag(R.string.app_name, stringList.get(0));
            }
            textViewList.add(textView);
            RelativeLayout itemRelativeLayout = new RelativeLayout(context);
            itemRelativeLayout.setLayoutParams(imageViewLp);
            itemRelativeLayout.setGravity(Gravity.BOTTOM);
            itemRelativeLayout.addView(view);
            itemRelativeLayout.addView(textView);
            relativeLayoutList.add(itemRelativeLayout);
        }
        // A new pager is made each call, so earlier pager state and listeners do not carry over.
        viewPager = new ViewPager(context);
        viewPager.setFocusable(true);
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        if (proportion > 0) {
            // Height follows width divided by the width-to-height ratio: width 1080 and proportion
            // 1.8 give 600; a ratio of zero or less keeps WRAP_CONTENT.
            viewPager.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width / proportion)));
        }
        // 添加轮播自定义适配器
        viewPager.setAdapter(new MyPagerAdapter());
        if (imageUrls.length > 1 && isWhile) {
            // Page 1 is the first real image in loop mode; currentItem is set to match so the
            // first timer tick goes to page 2.
            currentItem = 1;
            viewPager.setCurrentItem(0, false);
            viewPager.setCurrentItem(1, false);
        } else {
            viewPager.setCurrentItem(0, false);
        }
        // 添加定义ViewPage滑动监听器
        viewPager.addOnPageChangeListener(new MyPageChangeListener());
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        relativeLayout.setGravity(Gravity.BOTTOM);
        relativeLayout.addView(viewPager);
        RelativeLayout.LayoutParams smallPointLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dotBackgroundHeight);
        // The dot row is pinned to the bottom of the pager area, on top of the page, with the same
        // height as the caption strip.
        smallPointLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dotLayout.setLayoutParams(smallPointLayoutParams);
        relativeLayout.addView(dotLayout);
        addView(relativeLayout);
        for (int i = 0; i < dotViewsList.size(); i++) {
            // Selected dot: in loop mode currentItem is 1 here, giving dot 0; otherwise dot 0.
            int position = 0;
            if (isWhile) {
                if (imageUrls.length > 1) {
                    position = currentItem - 1;
                }
            }
            // Each dot gets its own drawable objects, since a tint is applied to the wrapper.
            final Drawable drawable1 = ContextCompat.getDrawable(context, R.drawable.ic_dot_selected);
            final Drawable drawable2 = ContextCompat.getDrawable(context, R.drawable.ic_dot_unselect);
            if (i == position) {
                // An empty dotColor1 tints the selected dot with the app's colorPrimary; an empty
                // dotColor2 leaves the unselected dot untinted.
                if (dotColor1.equals("")) {
                    dotViewsList.get(position).setBackgroundDrawable(tintDrawable(drawable1, ContextCompat.getColor(context, R.color.colorPrimary)));
                } else {
                    dotViewsList.get(position).setBackgroundDrawable(tintDrawable(drawable1, Color.parseColor(dotColor1)));
                }
            } else {
                if (dotColor2.equals("")) {
                    dotViewsList.get(i).setBackgroundResource(R.drawable.ic_dot_unselect);
                } else {
                    dotViewsList.get(i).setBackgroundDrawable(tintDrawable(drawable2, Color.parseColor(dotColor2)));
                }
            }
        }
    }

    public static Drawable tintDrawable(@NonNull Drawable drawable, @ColorInt int colors) {
        // The returned wrapper, not the original drawable, carries the tint, so callers must set
        // the returned object.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * 执行轮播图切换任务
     */
    private class SlideShowTask implements Runnable {

        @Override
        public void run() {

            // Runs on the executor thread; currentItem is also written by onPageSelected on the UI
            // thread.
            if (isAutoPlay && viewPager != null) {
                // Locks on the pager object so two ticks cannot change currentItem at once.
                synchronized (viewPager) {
                    try {
                        // 确定正在播放的轮播图的位置
                        if (imageUrls.length > 1) {
                            // Counts over all pages, so in loop mode the timer moves on to the last
                            // fake page, which the page listener turns into page 1. With 3 images,
                            // page 3 goes to 4 and then to 1.
                            currentItem = (currentItem + 1) % (imageViewsList.size());
                        } else {
                            // Without looping the index wraps to 0: with 3 images it goes 0, 1, 2,
                            // 0, and with one image it stays at 0.
                            currentItem = (currentItem + 1) % (imageViewsList.size());
                        }
                        // 获取Message
                        handler.obtainMessage().sendToTarget();

                    } catch (Exception e) {
                    }
                }
            }

        }
    }

    /**
     * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * 滑动状态标识
         */
        private int lastScrollState = ViewPager.SCROLL_STATE_IDLE;
        /**
         * Last page reported or seen, so a re-selection of the same page does not call the
         * listener twice.
         */
        private int lastPosition = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Loop mode maps the copies to their real pages without animation: with 5 pages, page
            // 0 becomes page 3 and page 4 becomes page 1.
            if (imageViewsList.size() > 1 && isWhile) {
                if (position < 1) {
                    position = imageViewsList.size() - 2;
                    viewPager.setCurrentItem(position, false);
                } else if (position > (imageViewsList.size() - 2)) {
                    position = 1;
                    viewPager.setCurrentItem(position, false);
                } else {
                    viewPager.setCurrentItem(position);
                }
            }
            currentItem = position;
            for (int i = 0; i < dotViewsList.size(); i++) {
                // Dot index: in loop mode the page minus one (page 3 gives dot 2), or 0 when there
                // is a single image; without looping the page itself.
                int item = position;
                if (isWhile) {
                    item = 0;
                    if (imageUrls.length > 1) {
                        item = position - 1;
                    }
                }
                final Drawable drawable1 = ContextCompat.getDrawable(context, R.drawable.ic_dot_selected);
                final Drawable drawable2 = ContextCompat.getDrawable(context, R.drawable.ic_dot_unselect);
                if (i == item) {
                    if (dotColor1.equals("")) {
                        dotViewsList.get(item).setBackgroundDrawable(tintDrawable(drawable1, ContextCompat.getColor(context, R.color.colorPrimary)));
                    } else {
                        dotViewsList.get(item).setBackgroundDrawable(tintDrawable(drawable1, Color.parseColor(dotColor1)));
                    }
                } else {
                    if (dotColor2.equals("")) {
                        dotViewsList.get(i).setBackgroundResource(R.drawable.ic_dot_unselect);
                    } else {
                        dotViewsList.get(i).setBackgroundDrawable(tintDrawable(drawable2, Color.parseColor(dotColor2)));
                    }
                }
            }
            // Called only when the page differs from the last one and is not page 0; in loop mode
            // the index is shifted down by one to the real image.
            if (currentItem != 0 && listener != null && lastPosition != currentItem) {
                if (isWhile) {
                    listener.getPosition(currentItem - 1);
                } else {
                    listener.getPosition(currentItem);
                }
            }
            lastPosition = currentItem;
        }

        /**
         * 滑动状态改变时调用
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            // state ==1的时辰默示正在滑动
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // A drag stops the timer so it does not move the pager under the user's finger.
                lastScrollState = ViewPager.SCROLL_STATE_DRAGGING;
                stopPlay();
            }
            // state==2的时辰默示滑动完毕了
            if (state == ViewPager.SCROLL_STATE_SETTLING) {
                // Restarted only when settling follows a drag, and the new executor waits a full
                // interval before its first tick.
                if (lastScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    startPlay();
                }
                lastScrollState = ViewPager.SCROLL_STATE_IDLE;
            }
        }

    }

    /**
     * 填充ViewPager的页面适配器
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Page layouts are built once in initUI and reused, so removing one here does not
            // discard it; instantiateItem adds the same object back.
            container.removeView(relativeLayoutList.get(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViewsList.get(position);
            // The image was added to a RelativeLayout without params, so it received
            // RelativeLayout.LayoutParams, which makes this cast hold.
            RelativeLayout.LayoutParams imageViewLp = (RelativeLayout.LayoutParams) (imageView.getLayoutParams());
            imageViewLp.width = width;
            imageViewLp.height = LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(imageViewLp);
            // 加载图片
            if (type == 0) {
                // Type 0 loads the tag as a URL string; the other branch loads it as a drawable
                // resource id. Glide runs again each time a page is re-created.
                Glide.with(context).load(imageView.getTag(R.string.app_name) + "").into(imageView);
            } else {
                Glide.with(context).load(Integer.valueOf(imageView.getTag(R.string.app_name) + "")).into(imageView);
            }
            if (textViewList.size() > 0) {
                TextView textView = textViewList.get(position);
                RelativeLayout.LayoutParams textViewLp = (RelativeLayout.LayoutParams) (textView.getLayoutParams());
                // The caption strip takes the same height as the dot row and sits at the bottom,
                // so the dots draw over the caption background.
                textViewLp.height = dotBackgroundHeight;
                textViewLp.width = LayoutParams.MATCH_PARENT;
                textViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                textView.setLayoutParams(textViewLp);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(16, 0, 0, 0);
                if (!dotColor1.equals("")) {
                    textView.setTextColor(Color.parseColor(dotColor1));
                }
                // Parsed on every page creation; the default is fully transparent.
                textView.setBackgroundColor(Color.parseColor(dotBackgroundColor));
                if (textView.getTag(R.string.app_name) == null) {
                    textView.setText("");
                } else {
                    textView.setText(textView.getTag(R.string.app_name) + "");
                }
            }
            ((ViewPager) container).addView(relativeLayoutList.get(position));
            // 我们一定要return，否则这个东西就不会去给你显示了
            return relativeLayoutList.get(position);

        }

        @Override
        public int getCount() {
            // Includes the two copy pages in loop mode, so 3 images give 5 pages.
            return imageViewsList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // 这个函数必须要告诉正确的容器
            return view == object;
        }

    }

    /**
     * 页面卡片式滑动，填充对应的值
     */
    public interface OnMyPageChangeListener {
        /**
         * Gets the real image index of a newly selected page, with the same rules as
         * onPageSelected.
         */
        void getPosition(int position);
    }
}
