// Stand-in for the auto image slider's SliderView: shows one slide at a time and, once auto
// cycle is started, moves to the next every scrollTimeInSec seconds. No indicator, no transition.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Reuses one view holder, rebinding it for each slide, and stops cycling when the view leaves the
 * window.
 */
public class SliderView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                show((position + 1) % adapter.getCount());
            }
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };
    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;
    private int scrollTimeInSec = 2;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        holder = null;
        removeAllViews();
        if (adapter.getCount() > 0) {
            show(0);
        }
    }

    @SuppressWarnings("unchecked")
    private void show(int position) {
        this.position = position;
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
            addView(holder.itemView);
        }
        adapter.onBindViewHolder(holder, position);
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    /** Only forward cycling. */
    public void setAutoCycleDirection(int direction) {
    }

    /**
     * The colour is ignored in this stub, unlike the library's SliderView, which applies it to its
     * page indicator.
     */
    public void setIndicatorSelectedColor(int color) {
    }

    public void setIndicatorUnselectedColor(int color) {
    }

    public void startAutoCycle() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, scrollTimeInSec * 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }
}
