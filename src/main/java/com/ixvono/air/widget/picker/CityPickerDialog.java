/*
 * Builds three wheels in a row on each show(), fills the first with provinces, and lets onSelected
 * cascade the choices downward. Changing the province refills the city and district wheels.
 * Changing the city refills only the district wheel. Changing the district refills nothing.
 * textSize and lineColor are read when the wheels are built, so they must be set before show();
 * cyclic and the text colours are read while drawing and dragging. OK reports the wheels' current
 * names, and cancel does nothing.
 */
package com.ixvono.air.widget.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Province / city / district picker: three wheels in a dialog, filled from a list of provinces
 * (assets/city.json). Choosing a province fills the city wheel with its cities, choosing a city
 * the district wheel with its districts; OK reports the three names ("" where a level is empty).
 */
public class CityPickerDialog {

    public interface OnAddressPickedListener {
        void onAddressPicked(String province, String city, String district);
    }

    /**
     * One place of city.json: its name and the places under it.
     */
    public static class SelectorItem {
        /**
         * Shown on the wheels as it is.
         */
        String name;
        /**
         * Null or empty at a leaf; a wheel given null shows nothing and reports "".
         */
        ArrayList<SelectorItem> children;
    }

    private final Activity activity;
    private final ArrayList<SelectorItem> provinces;
    /**
     * Index 0 is province, 1 city and 2 district; the array is refilled with new wheels on every
     * show().
     */
    private final WheelView[] wheels = new WheelView[3];
    private OnAddressPickedListener listener;
    private boolean cyclic;
    private int focusColor = Color.BLACK;
    private int normalColor = Color.GRAY;
    private int lineColor = Color.GRAY;
    /**
     * In sp, turned into pixels when the wheels are built.
     */
    private int textSize = 16;

    public CityPickerDialog(Activity activity, ArrayList<SelectorItem> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTextColor(int focusColor, int normalColor) {
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setOnPickListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout row = new LinearLayout(activity);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(activity);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setItems(provinces);
        // Cascades from the first province, so the city and district wheels already show its first
        // city and that city's districts before any touch.
        onSelected(wheels[0]);
        new AlertDialog.Builder(activity)
                .setView(row)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onAddressPicked(wheels[0].currentName(), wheels[1].currentName(),
                                    wheels[2].currentName());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void onSelected(WheelView wheel) {
        // setItems resets the selection to 0, so a refilled wheel always shows its first entry.
        if (wheel == wheels[0]) {
            wheels[1].setItems(wheels[0].currentChildren());
        }
        if (wheel != wheels[2]) {
            // Runs after the city wheel is refilled, so the districts follow the newly selected
            // city, or an empty list when it has none.
            wheels[2].setItems(wheels[1].currentChildren());
        }
    }

    /**
     * Rows of names; the middle one, between two lines, is the selected one. Dragging moves the
     * selection by whole rows.
     */
    class WheelView extends View {
        private static final int VISIBLE_ROWS = 5;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint linePaint = new Paint();
        /**
         * 2.5 text heights per row: 16sp at density 3 gives 48px text, 120px rows and a 600px tall
         * wheel.
         */
        private final float rowHeight;
        private List<SelectorItem> items = Collections.emptyList();
        /**
         * Index of the middle row; it stays within items when the list is not empty, since moves
         * are bounded by canMove or wrapped by index.
         */
        private int selected;
        /**
         * Compared on release, so only a drag that ends on a different row triggers the cascade.
         */
        private int selectedAtDown;
        /**
         * Pixels dragged past the selected row; positive when the finger moved up and later rows
         * slide in.
         */
        private float offset;
        private float lastY;

        WheelView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    getResources().getDisplayMetrics()));
            rowHeight = paint.getTextSize() * 2.5F;
            linePaint.setColor(lineColor);
        }

        void setItems(List<SelectorItem> items) {
            // Null becomes an empty list, so a leaf with no children shows a blank wheel.
            this.items = items == null ? Collections.<SelectorItem>emptyList() : items;
            selected = 0;
            offset = 0;
            invalidate();
        }

        String currentName() {
            return items.isEmpty() ? "" : items.get(selected).name;
        }

        List<SelectorItem> currentChildren() {
            // Null when empty, which setItems turns back into an empty list, so emptiness cascades
            // down.
            return items.isEmpty() ? null : items.get(selected).children;
        }

        private int index(int row) {
            // Java's % keeps the sign, hence the added size: with 5 items, row -1 maps to 4 and
            // row 7 to 2. When not cyclic the row is returned as is and may be out of range;
            // onDraw skips such rows.
            return cyclic && !items.isEmpty() ? (row % items.size() + items.size()) % items.size() : row;
        }

        private boolean canMove(int step) {
            // A cyclic wheel can always move; otherwise the new index must stay inside the list.
            return cyclic || (selected + step >= 0 && selected + step < items.size());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Height is always five rows, whatever the parent's height spec asks.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    (int) (rowHeight * VISIBLE_ROWS));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float center = getHeight() / 2F;
            // The two lines frame the middle, selected row.
            canvas.drawLine(0, center - rowHeight / 2, getWidth(), center - rowHeight / 2, linePaint);
            canvas.drawLine(0, center + rowHeight / 2, getWidth(), center + rowHeight / 2, linePaint);
            // Runs from -3 to 3, one row beyond each visible edge, so a row sliding in during a
            // drag is already drawn.
            for (int row = -VISIBLE_ROWS / 2 - 1; row <= VISIBLE_ROWS / 2 + 1; row++) {
                int i = index(selected + row);
                if (i >= 0 && i < items.size()) {
                    paint.setColor(row == 0 ? focusColor : normalColor);
                    // Subtracting offset makes the rows follow the finger; since ascent is
                    // negative, subtracting half of descent plus ascent centres the text on its
                    // row.
                    float y = center + row * rowHeight - offset - (paint.descent() + paint.ascent()) / 2;
                    canvas.drawText(items.get(i).name, getWidth() / 2F, y, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    selectedAtDown = selected;
                    break;
                case MotionEvent.ACTION_MOVE:
                    offset += lastY - event.getY();
                    lastY = event.getY();
                    // While more than half a row has been dragged, selection moves one row and a
                    // row height is taken off offset. With 120px rows and offset 200: step to 80,
                    // step again to -40, then stop, so the selection moves two rows.
                    for (int step = offset > 0 ? 1 : -1; Math.abs(offset) > rowHeight / 2 && canMove(step); ) {
                        selected = index(selected + step);
                        offset -= step * rowHeight;
                    }
                    // At either end of a non-cyclic wheel the rows go no further.
                    offset = canMove(1) ? offset : Math.min(offset, 0);
                    offset = canMove(-1) ? offset : Math.max(offset, 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Snaps back to the selected row on release; there is no fling.
                    offset = 0;
                    if (selected != selectedAtDown) {
                        onSelected(this);
                    }
                    break;
            }
            invalidate();
            // Returns true for every event so the view keeps receiving the rest of the gesture.
            return true;
        }
    }
}
