package com.seltetix.create.app.v2.carouseldemo.controls;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 3D carousel of images (home layout 4): the items stand on a ring seen from the front, the
 * selected one largest in the middle and the others smaller towards the back. Dragging turns the
 * ring and lets it settle on the nearest item; tapping an item turns it to the front and reports
 * the tap to the OnItemClickListener.
 */
public class Carousel extends CarouselAdapter<Adapter> {

    /**
     * Scale of the item at the very back; the front item is at 1.
     */
    private static final float BACK_SCALE = 0.6f;
    private static final int TURN_DURATION = 400;

    /**
     * Side of the square items, in px.
     */
    private final int itemSize;
    /**
     * Horizontal reach of the ring from the centre, in px.
     */
    private final float radius;
    private final int touchSlop;
    /**
     * Adapter position at the front of the ring; between two positions while turning. Not kept in
     * 0..count-1, as the ring repeats every count positions.
     */
    private float frontPosition;
    private int gravity = Gravity.CENTER_VERTICAL;
    private ValueAnimator turnAnimator;
    /**
     * Child indices from the back of the ring to the front, the order they are drawn in.
     */
    private Integer[] drawingOrder = new Integer[0];
    private float downX, lastX;
    private boolean dragging;

    /**
     * A carousel of the images at imageUrls, loaded through the shared ImageLoader; the items are
     * half the screen width wide.
     */
    public Carousel(Context context, final ArrayList<String> imageUrls, int deviceWidth) {
        super(context);
        itemSize = deviceWidth / 2;
        radius = deviceWidth * 0.3f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setChildrenDrawingOrderEnabled(true);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public Object getItem(int position) {
                return imageUrls.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView);
                return imageView;
            }
        });
    }

    /**
     * Shows the items of adapter, the first one at the front; null empties the carousel.
     */
    public void setAdapter(Adapter adapter) {
        stopTurning();
        mAdapter = adapter;
        mSelectedPosition = 0;
        frontPosition = 0;
        removeAllViewsInLayout();
        for (int i = 0; i < getCount(); i++) {
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = indexOfChild(v);
                    setSelection(position, true);
                    performItemClick(v, position, mAdapter.getItemId(position));
                }
            });
            addViewInLayout(child, -1, new LayoutParams(itemSize, itemSize), true);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Vertical placement of the items: Gravity.TOP, BOTTOM, or else centred.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    /**
     * Selects position and turns it to the front, the shorter way round, animated or at once.
     */
    public void setSelection(int position, boolean animate) {
        mSelectedPosition = position;
        int count = getCount();
        if (count == 0) {
            return;
        }
        float delta = (position - frontPosition) % count;
        if (delta > count / 2f) {
            delta -= count;
        } else if (delta < -count / 2f) {
            delta += count;
        }
        float target = frontPosition + delta;
        stopTurning();
        if (animate) {
            turnAnimator = ValueAnimator.ofFloat(frontPosition, target);
            turnAnimator.setDuration(TURN_DURATION);
            turnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setFrontPosition((Float) animation.getAnimatedValue());
                }
            });
            turnAnimator.start();
        } else {
            setFrontPosition(target);
        }
    }

    private void setFrontPosition(float position) {
        frontPosition = position;
        requestLayout();
        invalidate();
    }

    private void stopTurning() {
        if (turnAnimator != null) {
            turnAnimator.cancel();
            turnAnimator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(itemSpec, itemSpec);
        }
        setMeasuredDimension(getDefaultSize(itemSize, widthMeasureSpec),
                getDefaultSize(itemSize, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int width = r - l;
        int height = b - t;
        int top;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                top = getPaddingTop();
                break;
            case Gravity.BOTTOM:
                top = height - getPaddingBottom() - itemSize;
                break;
            default:
                top = (height - itemSize) / 2;
        }
        // Item i stands at angle 2*pi*(i - front)/count on the ring: 0 is the front, pi the back.
        final float[] depth = new float[count];
        Integer[] order = new Integer[count];
        for (int i = 0; i < count; i++) {
            double angle = 2 * Math.PI * (i - frontPosition) / count;
            depth[i] = (float) Math.cos(angle);
            int centreX = width / 2 + (int) (radius * Math.sin(angle));
            View child = getChildAt(i);
            child.layout(centreX - itemSize / 2, top, centreX + itemSize / 2, top + itemSize);
            float scale = BACK_SCALE + (1 - BACK_SCALE) * (depth[i] + 1) / 2;
            child.setScaleX(scale);
            child.setScaleY(scale);
            order[i] = i;
        }
        Arrays.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Float.compare(depth[a], depth[b]);
            }
        });
        drawingOrder = order;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return drawingOrder.length == childCount ? drawingOrder[i] : i;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A drag wider than the touch slop is taken from the item under the finger.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                stopTurning();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = event.getX();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                stopTurning();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Dragging one item width to the left brings the next item to the front.
                    setFrontPosition(frontPosition + (lastX - event.getX()) / itemSize);
                    lastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && getCount() > 0) {
                    int count = getCount();
                    setSelection(((Math.round(frontPosition) % count) + count) % count, true);
                }
                dragging = false;
                break;
        }
        return true;
    }
}
