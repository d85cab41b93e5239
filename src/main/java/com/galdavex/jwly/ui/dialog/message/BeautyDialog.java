/*
 * Builds a two-level beauty panel. The top list picks one of three categories (kind), the bottom
 * list shows that category's four items, and the seek bar sets strength. Selecting an item or
 * moving the bar calls setBeautifier, which sends the selected item index and the strength to the
 * shared MyApp.beautifierManager through the method for the current kind.
 */
package com.galdavex.jwly.ui.dialog.message;

import android.content.Context;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.BeautyBean;
import com.galdavex.jwly.ui.adapter.message.BeautyAdapter1;
import com.galdavex.jwly.ui.adapter.message.BeautyAdapter2;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 美颜：滤镜、美型、美肤三类，选中类的各项和强度；选项或强度一变就交给 MyApp 的美颜
 */
public class BeautyDialog extends BaseDialog {
    /**
     * One row per category, in the order of the top list. kind indexes the row, so each category
     * has exactly four items.
     */
    private static final String[][] ITEMS = {{"原图", "自然", "白皙", "粉嫩"}, {"瘦脸", "大眼", "窄脸", "下巴"}, {"磨皮", "美白", "红润", "清晰"}};

    private Context context;
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private SeekBar seekBar;
    private BeautyAdapter2 beautyAdapter2;
    /**
     * Category index 0, 1 or 2 from the top list. It starts at 0.
     */
    private int kind;

    public BeautyDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_beauty);
        recyclerView1 = findViewById(R.id.recyclerView1);
        recyclerView2 = findViewById(R.id.recyclerView2);
        seekBar = findViewById(R.id.seekBar);
        init();
    }

    private void init() {
        BeautyAdapter1 beautyAdapter1 = new BeautyAdapter1(context);
        recyclerView1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView1.setAdapter(beautyAdapter1);
        beautyAdapter1.setList(Arrays.asList("滤镜", "美型", "美肤"));
        // Switching category rebuilds the items and resets the selection to the first one, but
        // applies nothing until an item is tapped or the bar moves.
        beautyAdapter1.setOnItemClickListener((view, position) -> {
            kind = position;
            beautyAdapter2.setList(items());
            beautyAdapter2.setPage(0);
        });
        // Created after the first listener is registered. That listener only runs on a tap, after
        // init has assigned beautyAdapter2.
        beautyAdapter2 = new BeautyAdapter2(context);
        recyclerView2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView2.setAdapter(beautyAdapter2);
        beautyAdapter2.setList(items());
        beautyAdapter2.setOnItemClickListener((view, position) -> setBeautifier());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so programmatic progress changes also apply the effect.
                setBeautifier();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    // 选中类的各项，图片是占位
    private List<BeautyBean> items() {
        List<BeautyBean> list = new ArrayList<>();
        for (String name : ITEMS[kind]) {
            list.add(new BeautyBean(name, R.drawable.ic_beauty_false, R.drawable.ic_beauty_true));
        }
        return list;
    }

    private void setBeautifier() {
        int page = beautyAdapter2.getPage();
        // Strength is progress divided by 100, so progress 50 gives 0.5.
        float strength = seekBar.getProgress() / 100f;
        if (kind == 0) {
            MyApp.beautifierManager.setBeautifier1(page, strength);
        } else if (kind == 1) {
            MyApp.beautifierManager.setBeautifier2(page, strength);
        } else {
            MyApp.beautifierManager.setBeautifier3(page, strength);
        }
    }
}
