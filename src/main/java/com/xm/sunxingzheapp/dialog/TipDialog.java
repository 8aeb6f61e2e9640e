/*
 * Shows a title and content with two buttons. The left button notifies LeftOnclick; the right
 * button calls MyDialogButton.setTitle with 1 and the content text currently shown. Each button
 * clears the stored context, dismisses, and then calls its listener if one is set. The constructor
 * stores the texts and the right-hand listener, and onCreate calls init. setContent, setRightStr,
 * setLeftStr, setLeftVisible and setRightColor use views bound in init and so need the dialog
 * created first.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;

/**
 * 有两个点击事件的tip
 */
public class TipDialog extends Dialog {

    private Context context;
    private String title_str;
    private String conent_str;
    TextView title;
    private TextView content;
    private View line;
    private TextView left;
    private TextView right;
    /**
     * Left-button listener; optional.
     */
    private LeftOnclick l;
    /**
     * Right-button listener; setIn replaces the one given to the constructor.
     */
    private MyDialogButton in;

    public void setLeftOnclick(LeftOnclick l) {
        this.l = l;
    }

    public void setRightText(String str){
        if (right != null) {
            right.setText(str);
        }
    }

    public void setIn(MyDialogButton in) {
        this.in = in;
    }

    public TipDialog(Context context, String title,String content, MyDialogButton in) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title_str = title;
        this.conent_str = content;
        this.in = in;
    }

    @SuppressLint("InflateParams") public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        title = (TextView) view.findViewById(R.id.title);
        content = (TextView) view.findViewById(R.id.content);
        line = view.findViewById(R.id.v_line);
        left = (TextView) view.findViewById(R.id.left);
        right = (TextView) view.findViewById(R.id.right);

        // Null title or content shows as empty text.
        title.setText(title_str == null ? "" : title_str);
        content.setText(conent_str == null ? "" : conent_str);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // init reads context for inflating and for the display metrics, so it has to have
                // run before either button is tapped.
                context = null;
                dismiss();
                if (l != null) {
                    l.leftOnclick();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                context = null;
                dismiss();
                if (in != null) {
                    // Reads the TextView instead of conent_str, so text set later through
                    // setContent is what gets passed on.
                    in.setTitle(1, content.getText().toString());
                }
            }
        });
        setContentView(view);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度80%
        dialogWindow.setAttributes(lp);
    }

    /**
     * Null or empty input keeps the current content.
     */
    public void setContent(CharSequence str) {
        if (str != null && !"".equals(str)) {
            content.setText(str);
        }
    }

    public void setRightStr(CharSequence str) {
        if (str != null && !"".equals(str)) {
            right.setText(str);
        }
    }

    /**
     * The separator line is hidden together with the left button so no divider is left on its own.
     */
    public void setLeftVisible(int res) {
        left.setVisibility(res);
        line.setVisibility(res);
    }

    public void setRightColor (int res) {
        right.setTextColor(res);
    }

    public void setLeftStr(CharSequence str) {
        if (str != null && !"".equals(str)) {
            left.setText(str);
        }
    }

    /**
     * Returns the title view bound in init.
     */
    public View getView(){
        return title;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public interface LeftOnclick{
        void leftOnclick();
    }

}
