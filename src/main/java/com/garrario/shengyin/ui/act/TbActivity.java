/*
 * Editor for a work's list of text lines, opened through start with pid, workId and a JSON string
 * array. onInitView finds the input and builds the loading dialog before initIntent, which fills
 * the input with the array joined by newlines and picks the set or edit title. The toolbar's right
 * action hides the keyboard and calls saveTb. saveTb splits the text on newlines, drops empty
 * lines and turns the rest back into JSON, or an empty string when none remain, then sends it
 * through WorkBiz.saveTb. On success the screen returns RESULT_OK and closes. onRequestData
 * focuses the input and opens the keyboard after a 300 ms timer, which onDestroy cancels.
 */
package com.garrario.shengyin.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garrario.frame.BaseActivity;
import com.garrario.shengyin.R;
import com.garrario.shengyin.biz.WorkBiz;
import com.garrario.shengyin.databinding.ActTbBinding;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.xhttp2.reflect.TypeToken;
import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;
import com.garrario.shengyin.ui.widgets.view.SyToolbar;
import com.garrario.shengyin.utils.GsonUtil;
import com.garrario.shengyin.utils.SoftInputUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TbActivity extends BaseActivity {

    private static final String TAG = "SettingActivity";

    public Boolean dark = true;
    public Boolean statusBar = true;

    private ActTbBinding binding;

    private ChrDialog loadingDialog;
    private int workId;
    private int pid;
    private EditText etInput;
    private String tb;
    private Boolean isEdit = false;


    /**
     * A single Timer thread used only to delay the keyboard request; onDestroy cancels it.
     */
    private Timer softInputTimer = new Timer();

    private WorkBiz workBiz = new WorkBiz();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActTbBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        super.onCreate(savedInstanceState);

        init(this);
    }

    private void initIntent(){
        Intent intent = getIntent();
        if(intent == null){
            ToastDefault("传递的数据有误");
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        if(bundle == null){
            ToastDefault("传递的数据有误");
            finish();
            return;
        }
        // A missing workId defaults to 0, and the check below treats that as bad input.
        workId = bundle.getInt("workId", 0);
        pid = bundle.getInt("pid", 0);
        tb = bundle.getString("tbStr");

        if(workId <= 0){
            ToastDefault("传递的数据有误");
            finish();
        }

        String topTitle = getString(R.string.setTb);

        if(tb != null && !tb.isEmpty() && !tb.equals("")) {
            // The extra is parsed as a JSON list of strings. For example, ["a","b"] becomes the
            // input text "a\nb" and switches the title to the edit variant.
            List<String> tbList = GsonUtil.getGson().fromJson(tb, new TypeToken<List<String>>() {
            }.getType());
            if (tb != null && tbList.size() > 0) {
                topTitle = getString(R.string.editTb);

                StringBuilder sb = new StringBuilder();
                int listSize = tbList.size();
                for (int i = 0; i < listSize; i++) {
                    sb.append(tbList.get(i));
                    if (i < listSize - 1) {
                        sb.append("\n");
                    }
                }
                etInput.setText(sb.toString());
            }
        }

        SyToolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);
        // The left toolbar action closes the screen without saving. The right action hides the
        // keyboard and saves.
        initToolbar(toolbar, topTitle, "back", "string",
                getResources().getString(R.string.app_finish),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TbActivity.this.finish();
                    }
                },
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        SoftInputUtils.hideSoftInput(TbActivity.this, etInput);
                        SoftInputUtils.hideSoftInput(TbActivity.this);

                        saveTb();
                    }
                }
        );

    }

    private void saveTb(){
        String etInputText = etInput.getText().toString();
        // Empty input is sent as an empty string, not as a JSON array.
        if(etInputText.length() == 0 || etInputText.isEmpty()){
            saveTbHandle("");
            return;
        }

        // For example, "a\n\nb" splits into "a", "", "b". The empty entry is skipped, giving
        // ["a","b"], which is then written as JSON.
        String[] tbArr = etInputText.split("\n");
        int index = 0;
        ArrayList<String> tbData = new ArrayList<>();
        for(String val:tbArr){
            if(val.isEmpty() || val.equals("")){
                continue;
            }
            // index always equals the current size, so this insert appends and keeps the original
            // line order.
            tbData.add(index, val);
            index++;
        }
        // Input made only of newlines yields no entries and is sent as an empty string, the same
        // as empty input.
        if(tbData.size() == 0){
            saveTbHandle("");
            return;
        }

        String saveVal = GsonUtil.getGson().toJson(tbData);

        saveTbHandle(saveVal);

    }

    private void saveTbHandle(String val){
        // The loading dialog stays up until either callback dismisses it. On error, the
        // exception's message is shown as a toast.
        loadingDialog.show();

        workBiz.saveTb(pid, workId, val, new CommonCallBack<Boolean>() {
            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastDefault(e.getMessage());
            }

            @Override
            public void onSuccess(Boolean data) {
                loadingDialog.dismiss();

                // RESULT_OK lets the caller, which started this screen with a request code, know
                // that the save went through.
                TbActivity.this.setResult(RESULT_OK);
                TbActivity.this.finish();
            }
        });
    }



    @Override
    protected void onRequestData() {
        showSoftInput();
    }

    private void showSoftInput() {
        etInput.requestFocus();
        etInput.setSelected(false);
        // The 300 ms delay gives the layout time to settle after focus is requested, then the
        // keyboard is asked to open for etInput.
        softInputTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                SoftInputUtils.showSoftInput(TbActivity.this, etInput);
            }
        }, 300);
    }

    /**
     * 初始化view
     */
    @Override
    protected void onInitView() {
        etInput = binding.getRoot().findViewById(R.id.et_input);

        // The dialog is built before initIntent runs, and saveTbHandle depends on it existing.
        loadingDialog = new ChrDialog.Builder(this).setMsg("操作中...").create();

        initIntent();
    }

    /**
     * 绑定事件
     */
    @Override
    protected void onInitEvent() {


    }

    /**
     * The result comes back to the calling activity under requestCode. The lines are passed as the
     * raw JSON string that initIntent parses.
     */
    public static void start(Activity context, int pid, int workId, String tbStr, int requestCode) {
        Intent starter = new Intent(context, TbActivity.class);
        starter.putExtra("pid", pid);
        starter.putExtra("workId", workId);
        starter.putExtra("tbStr", tbStr);
        context.startActivityIfNeeded(starter, requestCode);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy, so no keyboard request fires after the
        // screen is gone.
        softInputTimer.cancel();
        super.onDestroy();

    }
}
