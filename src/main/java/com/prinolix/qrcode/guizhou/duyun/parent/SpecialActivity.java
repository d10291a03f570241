package com.prinolix.qrcode.guizhou.duyun.parent;

/**
 * A screen without the title bar.
 */
public abstract class SpecialActivity extends ParentActivity {
}
