package logistics.com.logistics.base;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

/**
 * The AppCompat base under BaseActivity: a floating button that can be dragged around its parent
 * (setDragButton). Base2Fragment gives fragments the same.
 */
public class BaseActivity4 extends AppCompatActivity {

    /**
     * Height the dragged button is kept within, the parent's height after its last layout pass.
     */
    protected int screenHeight;

    protected View.OnTouchListener onTouchListener = new DragTouchListener() {
        @Override
        int bottom() {
            return screenHeight;
        }
    };

    /**
     * Makes button draggable inside parent; a tap that does not move still clicks it.
     */
    public void setDragButton(View button, final View parent) {
        button.setOnTouchListener(onTouchListener);
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                screenHeight = parent.getHeight();
            }
        });
    }

    /**
     * Moves the touched view with the finger, kept between the left and right edges of its parent
     * and between 0 and bottom(). A touch that moved the view ends without a click; a plain tap is
     * left to the view's own click handling.
     */
    abstract static class DragTouchListener implements View.OnTouchListener {
        private float lastX, lastY;
        private boolean moved;

        abstract int bottom();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (!moved && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                        break;
                    }
                    moved = true;
                    View parent = (View) v.getParent();
                    int bottom = bottom() > 0 ? bottom() : parent.getHeight();
                    v.setX(Math.max(0, Math.min(v.getX() + dx, parent.getWidth() - v.getWidth())));
                    v.setY(Math.max(0, Math.min(v.getY() + dy, bottom - v.getHeight())));
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (moved) {
                        v.setPressed(false);
                        return true;
                    }
                    break;
            }
            return false;
        }
    }
}
