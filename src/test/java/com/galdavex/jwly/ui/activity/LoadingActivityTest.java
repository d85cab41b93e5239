package com.galdavex.jwly.ui.activity;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.ui.dialog.AgreementDialog;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

public class LoadingActivityTest extends AppTest {

    @Test
    public void firstLaunchShowsTheAgreement() {
        start(LoadingActivity.class);
        assertNotNull(showing(AgreementDialog.class));
    }
}
