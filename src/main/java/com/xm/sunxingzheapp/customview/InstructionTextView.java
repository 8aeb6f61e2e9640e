/*
 * Cuts text into rows of a fixed character count and paints each row over a rounded background.
 * onMeasure derives the characters per row, the row count and the height, and onDraw reuses those
 * fields, so a new text must be measured before it is drawn, as setText arranges.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.tools.ScreenUtils;

public class InstructionTextView extends View {
    String text="";
    int line;
    int lineHeight ;
    float lingWith;
    Paint paint =new Paint();
    int width;
    int withSize;
    Paint paintText =new Paint();
    int textleft ;
    int textright ;
    int texttop;
    int textbottom ;
    RectF r2 =new RectF();
    Rect   mBounds   =   new   Rect();
    int textHeight;
    public InstructionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read by position in R.styleable.customLayout: index 4 is text color, 0 is text size
        // (default 32 px), 3 is the text and 2 is the row background; an absent text becomes one
        // space.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.customLayout);
        int textColor = ta.getColor(4,Color.WHITE) ;
        float textSize = ta.getDimension(0,32);
         text = (String) ta.getText(3);
               if(text ==null){
                   text = " ";
               }
        if(textSize !=0){
            paintText.setTextSize(textSize);
        }
        paintText.setColor(textColor);
        paintText.setTypeface(Typeface.DEFAULT);
        int bgColor= ta.getColor(2,Color.WHITE);
        paint.setColor(bgColor);
        initData(context);
        ta.recycle();

    }

    private void initData(Context context) {
        lineHeight = (int) getResources().getDimension(R.dimen.dp23);
        textleft = (int) getResources().getDimension(R.dimen.dp10);
        textright = (int) getResources().getDimension(R.dimen.dp10);
        texttop = (int) getResources().getDimension(R.dimen.dp5);
        textbottom = (int) getResources().getDimension(R.dimen.dp5);
        // Row width comes from the screen width, not the measured width, minus the padding and the
        // row's side insets.
        width  = ScreenUtils.getScreenWidth(context)
                -getPaddingLeft()-getPaddingRight()
                -textleft-textright;
    }

    /**
     * Measures again, so the row count and height follow the new text, and redraws.
     */
    public void setText(String text){
        this.text = text;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize =  MeasureSpec.getSize(widthMeasureSpec);
        int heightMode= MeasureSpec.getMode(heightMeasureSpec);
        int heightSize= MeasureSpec.getSize(heightMeasureSpec);
        int height;
        // Ascent is negative and descent positive, so ascent -28 and descent 7 give 21.
        textHeight = (int) -(paintText.ascent()+paintText.descent());
        //按单个汉字的宽度计算每行可容纳的字数
         lingWith = paintText.measureText("我");
         // A 300 px width with a 30 px glyph gives 10 characters per row.
         withSize = (int) (width/lingWith);
        line = text.length()/withSize;
        // Rounds the row count up: 25 characters at 10 per row give 2, then 3 for the partial row.
        if(line*withSize!=text.length()){
            line++;
        }
        // An exact height is kept as given; the rows are counted either way.
        if(heightMode==MeasureSpec.EXACTLY){
            height = heightSize;
        }else{
            // Each row adds its text height, both insets and the gap, and the gap after the last
            // row is dropped. For example, 3 rows of 21+23+5+5 px with no padding give 3*54 - 23 =
            // 139.
            height = line*(textHeight+lineHeight+texttop+textbottom) + getPaddingTop()+getPaddingBottom()-lineHeight;
        }

        setMeasuredDimension(widthSize,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        r2.left = getPaddingLeft();
        // r2 is reused, so its right edge is reset here after the last row shrank it on the
        // previous draw.
        r2.right=getWidth()-getPaddingRight();

        for(int i=0;i<line;i++){
            r2.top =(textHeight+lineHeight+texttop+textbottom)*i+getPaddingTop();
            r2.bottom = (textHeight)+r2.top+texttop+textbottom+ getPaddingTop();
            // Row i spans [i*withSize, (i+1)*withSize), capped at the text end; with 10 per row:
            // 0-10, 10-20, 20-30.
            String str = text.substring(i*withSize,(i*withSize)+withSize> text.length()?text.length():(i*withSize)+withSize);
            paintText.getTextBounds(str,0,str.length(),mBounds);
            // Only the last row's background shrinks to its own text width plus the side insets.
            if(i==line-1){
                r2.right = r2.left+textleft+paintText.measureText(str)+textright;
            }
            canvas.drawRoundRect(r2,10,10,paint);
            canvas.drawText(str,r2.left+textleft,r2.top+texttop+textHeight+textbottom,paintText);

        }
    }
}
