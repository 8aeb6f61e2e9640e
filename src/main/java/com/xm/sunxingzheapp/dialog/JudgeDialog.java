/*
 * A two-button confirm dialog with title and content text. init, run from onCreate, inflates the
 * layout, sets the texts and makes the window 80% of screen width. The left button reports to an
 * optional LeftOnclick. The right button reports code 1 and the current content text to
 * MyDialogButton. Both buttons clear the stored context and dismiss before calling back. The view
 * fields exist only after init, so the text setters need the dialog to have been created first.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;

public class JudgeDialog extends Dialog {

    private LeftOnclick l;
    private String title_str, conent_str;
    private TextView content;
    private TextView left;
    private TextView right;
    private MyDialogButton in;
    private Context context;
    TextView title;

    public void setLeftOnclick(LeftOnclick l) {
        this.l = l;
    }

    public void setRightText(String str) {
        // Before init right is null and the text is silently dropped, not kept for later.
        if (right != null) {
            right.setText(str);
        }
    }

    public void setIn(MyDialogButton in) {
        this.in = in;
    }

    public JudgeDialog(Context context, String title, String content, MyDialogButton in) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title_str = title;
        this.conent_str = content;
        this.in = in;
    }

    public interface LeftOnclick {
        void leftOnclick();
    }

    @SuppressLint("InflateParams")
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_judge, null);
        title = (TextView) view.findViewById(R.id.title);
        content = (TextView) view.findViewById(R.id.content);
        left = (TextView) view.findViewById(R.id.left);
        right = (TextView) view.findViewById(R.id.right);
        // 设置默认title和content
        title.setText(title_str == null ? "" : title_str);
        content.setText(conent_str == null ? "" : conent_str);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context = null;
                dismiss();
                if (l != null) {
                    l.leftOnclick();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context = null;
                dismiss();
                if (in != null) {
                    // Sends whatever the content view currently shows, including text put there by
                    // setContent.
                    in.setTitle(1, content.getText().toString());
                }
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Resources resources = context.getResources();
        DisplayMetrics d = resources.getDisplayMetrics(); //获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.80); // 宽度为屏幕的80%
        dialogWindow.setAttributes(lp);
    }

    public void setContent(CharSequence str) {
        // Only null and the empty String are skipped; an empty non-String CharSequence still
        // replaces the text. content is null until init runs.
        if (str != null && !"".equals(str)) {
            content.setText(str);
        }
    }

    public void setRightStr(CharSequence str) {
        if (str != null && !"".equals(str)) {
            right.setText(str);
        }
    }

    public void setLeftStr(CharSequence str) {
        if (str != null && !"".equals(str)) {
            left.setText(str);
        }
    }

    /**
     * Returns the title view, not the root view, and null before init.
     */
    public View getView() {
        return title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

}
