package EvveVik;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.example.jkmd.ShowPoto;

import org.xml.sax.XMLReader;

/**
 * Tag handler for question texts: when the text is closed, each image in it becomes tappable, and
 * a tap hands its source to Data.setImageSource and opens it full screen in ShowPoto.
 */
public class MyTagHandler implements Html.TagHandler {
    private Context mContext;

    public MyTagHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Html handles <img> itself; the html element that wraps every text is the last to close.
        if (opening || !tag.equalsIgnoreCase("html")) return;
        for (ImageSpan imageSpan : output.getSpans(0, output.length(), ImageSpan.class)) {
            final String source = imageSpan.getSource();
            output.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Data.setImageSource(source);
                    Intent intent = new Intent();
                    intent.setClass(mContext, ShowPoto.class);
                    mContext.startActivity(intent);
                }
            }, output.getSpanStart(imageSpan), output.getSpanEnd(imageSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
