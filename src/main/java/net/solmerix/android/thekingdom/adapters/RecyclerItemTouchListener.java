package net.solmerix.android.thekingdom.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touchlistener del recycler view.
 * Usa un gesturedetector che accetta solo i single tap e non tutti i tipi di tap
 */
public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    //click listener
    private OnItemClickListener listener;
    GestureDetector gestureDetector;


    public RecyclerItemTouchListener(Context context, OnItemClickListener listener) {

        //set listener
        this.listener = listener;

        //set gesture detector
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report only a completed single tap, so scrolls
                // do not count as clicks.
                return true;
            }
        });
    }


    /**
     * The child is looked up first. The detector only sees events over a child while a listener is
     * set, and the position passed on can be RecyclerView.NO_POSITION while the adapter is
     * changing.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        //find the child view under the x y touched
        View childView = rv.findChildViewUnder(e.getX(), e.getY());

        //view not null and listener set and gesture enable
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            //notify listener
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }

        // Never intercepting lets the row's own views still get the touch, and it means
        // onTouchEvent here is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

}
