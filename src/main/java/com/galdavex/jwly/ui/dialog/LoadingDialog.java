/*
 * Displays a loading animation: after onCreate inflates the layout, ImageUtils plays the loading
 * drawable as a GIF in the image view.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.galdavex.jwly.R;
import com.galdavex.jwly.utils.ImageUtils;

public class LoadingDialog extends BaseDialog {

    private Context mContext;
    private ImageView img;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        // Kept for onCreate, which hands it to ImageUtils to load the GIF.
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        img = findViewById(R.id.img);
        ImageUtils.setGif(mContext, R.drawable.loading, img);
    }

}
