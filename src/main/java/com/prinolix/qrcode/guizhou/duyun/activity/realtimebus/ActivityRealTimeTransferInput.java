/*
 * Lets the user pick a place for the real-time bus transfer search and returns it to the caller
 * with result code 3. The caller's current place name and coordinates arrive as extras; when a
 * name is given, they become the first row of the list. Pressing Search, Done or Enter, or closing
 * the soft keyboard, asks SuggestionSearch for suggestions in a fixed city. Its listener rebuilds
 * inputBeans, the list the adapter shows, so a tapped row's index maps straight to a bean. The
 * search button instead returns the raw text with zero coordinates.
 */
package com.prinolix.qrcode.guizhou.duyun.activity.realtimebus;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.prinolix.qrcode.guizhou.duyun.R;
import com.prinolix.qrcode.guizhou.duyun.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.duyun.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.duyun.toolbean.TransferInputBean;
import com.prinolix.qrcode.guizhou.duyun.view.adapter.TransferInputAdapter;
import com.prinolix.qrcode.guizhou.duyun.view.listener.SolftKeyBoardListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityRealTimeTransferInput extends NormalTitleActivity implements View.OnClickListener{
    private ImageView iv_return;
    private EditText et_input;
    private ListView lv_result;
    private String firstPosition;
    private String currentPosition;
    private LatLng currentLatLng;
    /**
     * Backing list shared with inputAdapter. It is changed in place and the adapter is then
     * notified, so the adapter and this field always refer to the same list.
     */
    private List<TransferInputBean> inputBeans = new ArrayList<>();
    private TransferInputAdapter inputAdapter;
    private TextView tv_search;
    /**
     * Created in setActivityLayout and released in onDestroy. Every suggestion request goes
     * through this one instance, and the answers arrive in listener.
     */
    private SuggestionSearch mSuggestionSearch;

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();

        // Both names are null when the extras are absent. Whether currentPosition is empty decides
        // whether the current-place row is shown and whether distances are computed.
        firstPosition = (String) getIntent().getCharSequenceExtra("first");
        currentPosition = (String) getIntent().getCharSequenceExtra("current");

        // A missing extra becomes 0, so currentLatLng is (0, 0) when the caller sends no
        // coordinates.
        double latitude = getIntent().getDoubleExtra("lati", 0d);
        double longitude = getIntent().getDoubleExtra("longi", 0d);
        currentLatLng = new LatLng(latitude, longitude);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            // Sends the trimmed text itself as the chosen place, without a lookup. Whitespace-only
            // input is rejected with a toast and the screen stays open.
            case R.id.tv_search:
                if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入或选择地点");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("position", et_input.getText().toString().trim());
                // Typed text has no known position, so 0 is sent for both coordinates.
                intent.putExtra("lati", 0);
                intent.putExtra("longi", 0);
                // Result code 3 is the same code the list tap uses, so the caller gets both paths
                // under one code.
                setResult(3, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();

        // Relies on onCreatebindView having bound the views and beforeLayout having read the
        // extras, since both are used here.
        iv_return.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        inputAdapter = new TransferInputAdapter(this, inputBeans);
        // Seeds the list with the current place before any search, so the user can pick it at
        // once. It is the same row the suggestion listener re-adds at index 0.
        if (!TextUtils.isEmpty(currentPosition)) {
            TransferInputBean transferInputBean = new TransferInputBean();
            transferInputBean.setKey(currentPosition);
            transferInputBean.setLatLng(currentLatLng);
            inputBeans.add(transferInputBean);
        }

        lv_result.setAdapter(inputAdapter);

        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Search and Done start a search; a hardware Enter is only taken on key down so
                // one press fires once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || // 查找按钮监听
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                && KeyEvent.ACTION_DOWN == event.getAction())) {

                    //点击搜索按钮后
                    String city = "都匀";
                    String keyword = et_input.getText().toString().trim();

                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).city(city).keyword(keyword));
                }
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs.
                return false;
            }
        });

        lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // position indexes inputBeans directly because the adapter shows that same list in
                // order. When the current-place row is present, it is position 0 and carries
                // currentLatLng.
                intent.putExtra("position", inputBeans.get(position).getKey());
                intent.putExtra("lati", inputBeans.get(position).getLatLng().latitude);
                intent.putExtra("longi", inputBeans.get(position).getLatLng().longitude);
                setResult(3, intent);
                finish();
            }
        });

    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();

        lv_result = (ListView) findViewById(R.id.lv_result);
        iv_return = (ImageView) findViewById(R.id.iv_return);
        et_input = (EditText) findViewById(R.id.et_input);

        tv_search = (TextView) findViewById(R.id.tv_search);
    }

    @Override
    protected void onDestroy() {
        // Releases the search instance created in setActivityLayout before the base class tears
        // down.
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_realtimebustransfer_input);

        // Created here so that it exists before any view callback can request a suggestion.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);

        // A keyboard hide also starts a search; see keyBoardHide below.
        SolftKeyBoardListener.setListener(this,onSoftKeyBoardChangeListener);// 软键盘监听
    }

    OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            // Each answer replaces the previous list rather than adding to it, with the current
            // place re-added first.
            inputBeans.clear();

            if(!TextUtils.isEmpty(currentPosition)){
                TransferInputBean transferInputBean = new TransferInputBean();
                transferInputBean.setKey(currentPosition);
                transferInputBean.setLatLng(currentLatLng);
                inputBeans.add(transferInputBean);
            }

            // A null or empty answer still refreshes the adapter, leaving only the current-place
            // row, or nothing when there is no current place.
            if(res == null || res.getAllSuggestions() == null
                    || res.getAllSuggestions().size() == 0){
                inputAdapter.notifyDataSetChanged();
                return;
            }

            for (int i = 0; i < res.getAllSuggestions().size(); i ++){
                TransferInputBean transferInputBean = new TransferInputBean();

                // Suggestions without a city are dropped. Example: with a current place and three
                // suggestions where the second has an empty city, the list ends up with three
                // rows: the current place plus suggestions one and three.
                if(TextUtils.isEmpty(res.getAllSuggestions().get(i).getCity())){
                    continue;
                }

                transferInputBean.setKey(res.getAllSuggestions().get(i).getKey());
                transferInputBean.setCity(res.getAllSuggestions().get(i).getCity());
                transferInputBean.setDistrict(res.getAllSuggestions().get(i).getDistrict());
                transferInputBean.setLatLng(res.getAllSuggestions().get(i).getPt());

                // -1 marks an unknown distance when there is no current position. Otherwise it is
                // the straight-line distance from currentLatLng.
                double distance = -1;
                if(!TextUtils.isEmpty(currentPosition)){
                    distance = DistanceUtil.getDistance(currentLatLng, res.getAllSuggestions().get(i).getPt());
                }
                transferInputBean.setDistance(distance);
                inputBeans.add(transferInputBean);
            }
            inputAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Only replaces the text and starts no search itself. A later editor action or keyboard hide
     * will search with it.
     */
    public void setInput(String s) {
        et_input.setText(s);
    }

    private SolftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SolftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            //收起软键盘后
            String city = "都匀";
            String keyword = et_input.getText().toString().trim();

            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).city(city).keyword(keyword));
        }
    };
}
