/*
 * Base for popups that shade the screen: each show adds a full-screen mask as its own panel
 * window, and dismiss removes it again. Subclasses supply content and width through SetView and
 * setPopWidth. They apply these by calling one of the three init methods after super(), which also
 * picks the touch mode and canClickBack. hasAddView keeps the mask attached at most once across
 * repeated shows.
 */
package com.prinolix.qrcode.guizhou.duyun.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.prinolix.qrcode.guizhou.duyun.R;

public abstract class BasePopWindow extends PopupWindow {

    protected int MATCH_PARENT = WindowManager.LayoutParams.MATCH_PARENT;
	protected int WRAP_CONTENT = WindowManager.LayoutParams.WRAP_CONTENT;
	private boolean addView = true;//是否添加蒙版
	private boolean needDarker = false;//是否使背景变灰
	public View maskView;//设置背景View
	private boolean canClickBack = true;//是否点击Back能自动取消显示
	private WindowManager wm;
	/**
	 * True while maskView is attached to wm; it guards against adding the mask twice.
	 */
	private boolean hasAddView = false;
	protected FragmentActivity mContexts;
	
	/** 添加蒙版资源 */
	private void addBackView(IBinder binder) {
		// The mask is a full-screen translucent panel tied to the anchor's window token.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.format = PixelFormat.TRANSLUCENT;
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		params.token = binder;
		params.windowAnimations =  android.R.style.Animation_Toast;
		if (addView) { 
			// 0xb2000000 is black at alpha 178 of 255, about 70%, and 0x7f000000 is alpha 127,
			// about 50%. With addView off, the mask is still added, just clear.
			maskView.setBackgroundColor(needDarker?0xb2000000:0x7f000000);
		} else {
			maskView.setBackgroundColor(Color.TRANSPARENT);
		}
		maskView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// With canClickBack set, back is always consumed but only dismisses if the mask is
				// visible. Without it, the key passes on.
				if (canClickBack && keyCode == KeyEvent.KEYCODE_BACK) {
					if (addView&&canClickBack) {
						dismiss();
					}
					return true;
				}
				return false;
			}
		});
		if (!hasAddView) {
			wm.addView(maskView, params);
			hasAddView = true;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.M)
	private void initStyle() {
		// The sub-panel type keeps the popup above the panel-type mask window.
		setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
	}
	/** 移除蒙版资源 */
	private void removeBackView() {
		if (maskView != null) {
			try {
				// This throws IllegalArgumentException if the mask was never attached. The
				// exception is swallowed and hasAddView keeps its value.
				wm.removeViewImmediate(maskView);
				hasAddView = false;
			} catch (IllegalArgumentException e) {
			}
		}
	}

	/** 调节背景透明度 */
	public void backAlpha(float alpha) {
		// This fades the whole activity window, independent of the mask; 1f is fully opaque.
		WindowManager.LayoutParams lp = mContexts.getWindow().getAttributes();
		lp.alpha = alpha;
		mContexts.getWindow().setAttributes(lp);
	}


	@Override
	public void dismiss() {
		// It only acts while showing, so a second call does nothing. The mask is removed first so
		// it never outlives the popup.
		if (isShowing()) {
			removeBackView();
			super.dismiss();
		}
	}

	protected abstract View SetView();

	public abstract int setPopWidth();

	protected void initCanTouch() {
		canClickBack = true;
		setContentView(SetView());
		setWidth(setPopWidth());
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(mContexts.getResources().getDrawable(R.color.transparency));
		setTouchable(true); // 设置popupwindow可点击
		setFocusable(true); // 获取焦点
		setOutsideTouchable(true);
	}
	
	protected void initNoAction() {
		canClickBack = false;
		setContentView(SetView());
		setWidth(setPopWidth());
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);	
		setBackgroundDrawable(mContexts.getResources().getDrawable(R.color.transparency));
		setTouchable(true); // 设置popupwindow可点击
		// Not focusable and not outside-touchable, so neither back nor outside taps close it; only
		// a dismiss call does.
		setFocusable(false);
		setOutsideTouchable(false);
	}
	
	protected void initNoTouch() {
		canClickBack = false;
		setContentView(SetView());
		setWidth(setPopWidth());
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);			
		setBackgroundDrawable(mContexts.getResources().getDrawable(R.color.transparency));
		// Untouchable but focusable, so content ignores taps while the popup still takes key
		// focus.
		setTouchable(false);
		setFocusable(true); // 获取焦点
		setOutsideTouchable(false);
	}

	public BasePopWindow(FragmentActivity activity) {
		super(activity);
		this.mContexts = activity;
		wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		maskView = new View(this.mContexts);
		initStyle();
	}

	public void notAddView() {
		this.addView = false;
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		// Here the mask is added before the popup appears; in showAtLocation it is added after.
		addBackView(anchor.getWindowToken());
		super.showAsDropDown(anchor, xoff, yoff, gravity);
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// The mask is skipped when the parent is not yet attached and has no token.
		if (null!=parent && parent.getWindowToken()!=null ) {
			addBackView(parent.getWindowToken());
		}
	}
	
	public void showBottom(Activity activity) {
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	public void show(Activity activity) {
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	public void showTop(Activity activity) {
		showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
	}
	
}
