package EvveVik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;
import android.widget.TextView;

/**
 * Image getter for question texts: a source data:image/...;base64,... becomes a drawable shown in
 * the text. Other sources give null, and Html shows its own placeholder.
 */
public class URLImageParse implements Html.ImageGetter {
    private TextView mTextView;
    private Context mContext;

    public URLImageParse(TextView mTextView, Context mContext) {
        this.mTextView = mTextView;
        this.mContext = mContext;
    }

    @Override
    public Drawable getDrawable(String source) {
        if (source == null || !source.matches("data:image.*base64.*")) return null;
        byte[] decode = Base64.decode(source.replaceAll("data:image.*base64,", ""), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        if (bitmap == null) return null;
        Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
