package com.xm.sunxingzheapp.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 格子密码输入框
 * A row of cells, one per character, over a hidden input field that receives the keyboard. Each
 * cell shows its character, or a dot while the password is hidden. The listener hears every
 * change, and onInputFinish each time the last cell is filled. The default is 6 hidden digits.
 */
public class GridPasswordView extends LinearLayout implements PasswordView {
    private static final String PASSWORD_DOT = "●";
    private static final int BORDER_COLOR = 0xffcccccc;

    private int passwordLength;
    private boolean passwordVisible;
    private PasswordType passwordType = PasswordType.NUMBER;
    private EditText inputView;
    private TextView[] cells;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 6, false);
    }

    /**
     * For grids of another length, or ones that show what is typed from the start.
     */
    protected GridPasswordView(Context context, AttributeSet attrs, int passwordLength, boolean passwordVisible) {
        super(context, attrs);
        this.passwordLength = passwordLength;
        this.passwordVisible = passwordVisible;
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        int borderWidth = Math.max(1, (int) density);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(borderWidth, BORDER_COLOR);
        setBackground(border);
        setPadding(borderWidth, borderWidth, borderWidth, borderWidth);

        // The input field takes no room: it only holds the text and the keyboard focus.
        inputView = new EditText(context);
        inputView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT));
        inputView.setBackground(null);
        inputView.setCursorVisible(false);
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        addView(inputView);

        cells = new TextView[passwordLength];
        for (int i = 0; i < passwordLength; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setLayoutParams(new LayoutParams(borderWidth, LayoutParams.MATCH_PARENT));
                divider.setBackgroundColor(BORDER_COLOR);
                addView(divider);
            }
            TextView cell = new TextView(context);
            cell.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(0xff333333);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            addView(cell);
            cells[i] = cell;
        }
        setPasswordType(passwordType);

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshCells();
                String password = s.toString();
                if (listener != null) {
                    listener.onTextChanged(password);
                    if (password.length() == passwordLength) {
                        listener.onInputFinish(password);
                    }
                }
            }
        });
        // A tap anywhere on the grid brings up the keyboard.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                forceInputViewGetFocus();
            }
        });
    }

    private void refreshCells() {
        String password = inputView.getText().toString();
        for (int i = 0; i < passwordLength; i++) {
            if (i < password.length()) {
                cells[i].setText(passwordVisible ? String.valueOf(password.charAt(i)) : PASSWORD_DOT);
            } else {
                cells[i].setText("");
            }
        }
    }

    /**
     * Gives the hidden input field the focus and opens the soft keyboard for it.
     */
    public void forceInputViewGetFocus() {
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!passwordVisible);
    }

    /**
     * NUMBER and TEXT take digits or any text; TEXTVISIBLE and TEXTWEB take text typed as a visible
     * password or a web password.
     */
    @Override
    public void setPasswordType(PasswordType type) {
        passwordType = type;
        int inputType;
        switch (type) {
            case TEXT:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXTVISIBLE:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case TEXTWEB:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            default:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
        }
        inputView.setInputType(inputType);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        refreshCells();
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPassWord() {
        return inputView.getText().toString();
    }

    /**
     * Characters beyond the grid's length are dropped. The listener hears the new value.
     */
    @Override
    public void setPassword(String password) {
        inputView.setText(password == null ? "" : password);
        inputView.setSelection(inputView.getText().length());
    }

    @Override
    public void clearPassword() {
        inputView.setText("");
    }
}
