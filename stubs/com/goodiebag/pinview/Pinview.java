/*
 * Stand-in for Pinview (com.goodiebag.pinview.Pinview), which Maven Central does not serve. It is a
 * left-to-right row of one-digit boxes (EditTexts): typing a digit moves to the next box, delete in
 * an empty box goes back one, a click focuses the first empty box and opens the keyboard, and the
 * listener's onDataEntered fires when the user has filled the last box. Written from the app's calls
 * in LoginDialogFrag: setPinViewEventListener, getValue, clearValue, setSelected, performClick.
 */
package com.goodiebag.pinview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps four fixed 44dp boxes, each holding one digit. Each box's text watcher moves focus forward
 * and calls the listener with fromUser true once all four hold a digit. The fillingFromCode flag
 * keeps clearValue's emptying from reaching that path. Delete in an empty box clears the box
 * before it and moves focus there.
 */
public class Pinview extends LinearLayout {
    private static final int PIN_LENGTH = 4;

    private final List<EditText> boxes = new ArrayList<>();
    private PinViewEventListener listener;
    private boolean fillingFromCode;

    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }

    public Pinview(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to LinearLayout, so the pin length, box size and input type set in
     * XML are not read, unlike the library's Pinview, which takes them from its own attributes.
     */
    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Digits read left to right even in a right-to-left layout.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        int size = dp(44);
        int margin = dp(4);
        for (int i = 0; i < PIN_LENGTH; i++) {
            EditText box = makeBox(i);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(box, params);
            boxes.add(box);
        }
    }

    private EditText makeBox(final int index) {
        final EditText box = new EditText(getContext());
        box.setInputType(InputType.TYPE_CLASS_NUMBER);
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        box.setGravity(Gravity.CENTER);
        box.setPadding(0, 0, 0, 0);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        box.setTextColor(0xFF212121);
        box.setSingleLine(true);
        box.setBackground(boxBackground());
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (fillingFromCode || s.length() == 0) {
                    return;
                }
                if (index + 1 < boxes.size()) {
                    boxes.get(index + 1).requestFocus();
                }
                if (getValue().length() == boxes.size() && listener != null) {
                    listener.onDataEntered(Pinview.this, true);
                }
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.getText().length() == 0 && index > 0) {
                    EditText previous = boxes.get(index - 1);
                    previous.setText("");
                    previous.requestFocus();
                    return true;
                }
                return false;
            }
        });
        return box;
    }

    /**
     * White box with a grey frame; the focused box gets a blue frame.
     */
    private StateListDrawable boxBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_focused}, frame(0xFF1976D2));
        states.addState(new int[]{}, frame(0xFF9E9E9E));
        return states;
    }

    private GradientDrawable frame(int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFFFFFFF);
        drawable.setCornerRadius(dp(4));
        drawable.setStroke(dp(1), strokeColor);
        return drawable;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    /**
     * The digits entered so far, in box order.
     */
    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (EditText box : boxes) {
            value.append(box.getText());
        }
        return value.toString();
    }

    /**
     * Empties every box and focuses the first.
     */
    public void clearValue() {
        fillingFromCode = true;
        for (EditText box : boxes) {
            box.setText("");
        }
        fillingFromCode = false;
        boxes.get(0).requestFocus();
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        EditText target = boxes.get(boxes.size() - 1);
        for (EditText box : boxes) {
            if (box.getText().length() == 0) {
                target = box;
                break;
            }
        }
        target.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        }
        return handled;
    }
}
