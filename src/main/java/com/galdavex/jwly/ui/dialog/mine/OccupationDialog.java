/*
 * Shows a two-level occupation picker built from the OccupationBean passed in. The first spinner
 * lists each entry's industry; choosing one sets page1 and rebuilds the second spinner from that
 * industry's occupations. Choosing in the second spinner stores the industry name in
 * occupationClass1 and the occupation name in occupationClass2. The confirm button always closes
 * the dialog, and it hands occupationClass2 to the listener only when both names are set. page1
 * and page2 are positions that index straight into occupationBean's list, so the spinner contents
 * must stay in the same order as that list.
 */
package com.galdavex.jwly.ui.dialog.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.OccupationBean;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OccupationDialog extends Dialog {
    private Context context;
    private TextView back;
    private TextView button;
    private Spinner occupation1;
    private Spinner occupation2;
    private List<String> list1 = new ArrayList<>();//一级
    private List<String> list2 = new ArrayList<>();//二级
    private OccupationBean occupationBean;
    /**
     * Turns true on the first rebuild of the second spinner, so only that first rebuild restores
     * page2 as the selection.
     */
    private boolean first;
    /**
     * Both stay null until the user makes a selection in the second spinner, and they keep the
     * last picked pair after the dialog closes.
     */
    public String occupationClass1;
    public String occupationClass2;
    private int page1;
    private int page2;
    private OnSelectListener selectListener;

    public OccupationDialog(Context context, OccupationBean occupationBean) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        this.occupationBean = occupationBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_occupation);
        back = findViewById(R.id.back);
        button = findViewById(R.id.button);
        occupation1 = findViewById(R.id.occupation1);
        occupation2 = findViewById(R.id.occupation2);
        init();
    }

    private void init() {
        // list1 keeps the bean's order, so a position in the first spinner is also an index into
        // getOccupationList().
        for (int i = 0; i < occupationBean.getOccupationList().size(); i++) {
            list1.add(occupationBean.getOccupationList().get(i).getIndustry());
        }

        ArrayAdapter arrayAdapter = new ArrayAdapter<>(context, R.layout.item_txt, list1);
        arrayAdapter.setDropDownViewResource(R.layout.item_city);
        occupation1.setAdapter(arrayAdapter);

        occupation1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // updateOccupations reads page1, so it has to be stored before the rebuild.
                page1 = position;
                updateOccupations();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the check, so an incomplete choice also closes it and
                // shows only the toast.
                dismiss();
                if (StringUtils.isEmpty(occupationClass1) || StringUtils.isEmpty(occupationClass2)) {
                    ToastUtil.showMessage("未选择完整的城市信息");
                    return;
                }
                if (selectListener != null) {
                    // The listener gets only the second-level name; the industry can be read from
                    // the public occupationClass1 field.
                    selectListener.select(occupationClass2);
                }
            }
        });
        // page1 is still 0 here, so the first industry is selected when the dialog opens.
        occupation1.setSelection(page1);
    }

    private void updateOccupations() {
        // The list is refilled in place and then wrapped in a new adapter, so the second spinner
        // always shows only the current industry's occupations.
        list2.clear();
        for (int i = 0; i < occupationBean.getOccupationList().get(page1).getOccupations().size(); i++) {
            list2.add(occupationBean.getOccupationList().get(page1).getOccupations().get(i));
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(context, R.layout.item_txt, list2);
        arrayAdapter.setDropDownViewResource(R.layout.item_city);
        occupation2.setAdapter(arrayAdapter);
        occupation2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                page2 = position;
                // Both names are read from the bean again by index rather than from the adapters,
                // so page1 and page2 must be valid for the current industry.
                occupationClass1 = occupationBean.getOccupationList().get(page1).getIndustry();
                occupationClass2 = occupationBean.getOccupationList().get(page1).getOccupations().get(page2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // After the first call, a rebuild for a newly chosen industry leaves the second spinner at
        // its adapter's default position.
        if (!first) {
            first = true;
            occupation2.setSelection(page2);
        }
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void select(String occupation);
    }
}
