package com.galdavex.jwly.ui.activity.mine;

import android.widget.TextView;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AboutActivityTest extends AppTest {

    @Test
    public void showsTheVersion() {
        AboutActivity a = start(AboutActivity.class);
        assertEquals("版本号：2.3.0.8", ((TextView) a.findViewById(R.id.version)).getText().toString());
    }
}
