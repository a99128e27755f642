/*
 * Full-screen viewer for one image held in Data as a base64 data URI, shown in a zoomable
 * PhotoView; the title bar's left icon closes it.
 */
package com.example.jkmd;

import EvveVik.Data;

import TitleBar.CustomTitleBar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import uk.co.senab.photoview.PhotoView;

public class ShowPoto extends AppCompatActivity {


    private PhotoView mPhoto;
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_poto);
         getSupportActionBar().hide();
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           getWindow().setStatusBarColor(Color.WHITE);//5.0以上版本设置状态栏为白色
           View decorView = getWindow().getDecorView();
           int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
           //设置状态栏中子文字及图标为深色显示
           decorView.setSystemUiVisibility(option);
       }
         CustomTitleBar titlebar = findViewById(R.id.titlebar_showimg);
         titlebar.setLeftIconOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 finish();
             }
         });
         mPhoto = findViewById(R.id.iv_photo1);

         String temp = Data.getImageSource().toString();
         // Only strings matching data:image...base64... are decoded; anything else leaves the view
         // empty. The greedy pattern strips everything up to the last base64 in the string, and
         // decodeByteArray yields null for bytes it cannot read.
         if (temp.matches("data:image.*base64.*")) {
             byte[] decode = Base64.decode(temp.replaceAll("data:image.*base64", ""), Base64.DEFAULT);
             Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
             mPhoto.setImageBitmap(bitmap);

    }}
}
