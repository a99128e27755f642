/*
 * Builds a horizontal bar in code: a 48dp square back icon, then an 18sp black title whose text
 * comes from the titleName attribute at inflation and can be replaced later. The icon does nothing
 * until a click listener is set; ScreenActivity sets one that finishes the screen.
 */
package TitleBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jkmd.R;

/**
 * A title bar: a back icon on the left and a title, given in the layout (app:titleName) or by
 * setTitleName.
 */
public class CustomTitleBar extends LinearLayout {
    private ImageView leftIcon;
    private TextView titleView;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(R.drawable.fanhui);
        leftIcon.setContentDescription("返回");
        // 48dp converted to pixels for this display, e.g. 96 px at a density of 2.0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        addView(leftIcon, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        addView(titleView);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        // getString gives null when the attribute is absent, which leaves the title empty; recycle
        // returns the array for reuse.
        titleView.setText(a.getString(R.styleable.CustomTitleBar_titleName));
        a.recycle();
    }

    public void setLeftIconOnClickListener(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setTitleName(String titleName) {
        titleView.setText(titleName);
    }
}
