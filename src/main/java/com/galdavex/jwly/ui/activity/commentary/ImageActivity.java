/*
 * Loads the image into one view once the layout is bound, and closes the screen on the first tap
 * of that view. Nothing is kept between calls, so initVar and reloadData have nothing to do.
 */
package com.galdavex.jwly.ui.activity.commentary;

import android.view.View;
import android.widget.ImageView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.utils.ImageUtils;

/**
 * Full-screen view of the image whose address comes in the "uri" extra. A tap closes it.
 */
public class ImageActivity extends BaseActivity {

    private ImageView img;

    @Override
    public int setLayout() {
        return R.layout.activity_image;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        img = findViewById(R.id.img);
    }

    @Override
    public void initAttr() {
        setWindow2();
        // Uses the view found in initView, so that step has to come before this one.
        ImageUtils.setImage(this, getIntent().getStringExtra("uri"), img);
    }

    @Override
    public void initAction() {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }

    @Override
    public void reloadData() {

    }
}
