/*
 * Hosts MyMessageDetailFragment with the launching intent's extras, and sets the title from those
 * extras' "title" string when it is not empty.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;

import com.renvenix.x431pro.activity.mine.MyMessageDetailFragment;

import app.base.util.StringUtil;

public class MessageDetailActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.renvenix.x431.diag.R.layout.layout_common_fragment);
		Bundle bundle=getIntent().getExtras();
		addFragment(MyMessageDetailFragment.class.getName(),bundle,false);
		String title=bundle.getString("title","");
		if(!StringUtil.isEmpty(title)) {
			setTitleText(title);
		}
	}
}
