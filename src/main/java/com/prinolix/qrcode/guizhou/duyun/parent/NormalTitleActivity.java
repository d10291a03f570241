/*
 * Base for screens with the shared title bar. After the layout is set it looks up the bar, the
 * back button and the title text, wires the back button to finish(), and lets subclasses set the
 * title. Each of these views may be missing from a layout, so every use is null-checked.
 */
package com.prinolix.qrcode.guizhou.duyun.parent;

import android.view.View;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.R;

/**
 * A screen whose layout includes layout_title (iv_back, tv_title). Tolerates a layout without it.
 */
public abstract class NormalTitleActivity extends ParentActivity {

    protected View titleBar;
    protected View ivBack;
    protected TextView tvTitle;

    @Override
    protected void beforeLayout() {
    }

    /**
     * Left empty. A subclass sets its content view here, because onCreatebindView looks the title
     * views up right after this hook.
     */
    @Override
    protected void setActivityLayout() {
    }

    /**
     * findViewById returns null for ids missing from the layout. A subclass that overrides this
     * must call super, or the title fields stay null.
     */
    @Override
    protected void onCreatebindView() {
        titleBar = findViewById(R.id.rl_title);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
    }

    @Override
    protected void onCreateInitView() {
        // With no back button in the layout, no click handler is set.
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void afterLayout() {
    }

    /**
     * This takes a String, so it overloads rather than overrides Activity.setTitle(CharSequence).
     * When it is called before onCreatebindView, the view is looked up now; if it is still absent,
     * the text is dropped.
     */
    public void setTitle(String title) {
        if (tvTitle == null) {
            tvTitle = findViewById(R.id.tv_title);
        }
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
}
