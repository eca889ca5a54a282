/*
 * Shows one event's detail page in a web view. onCreateContent reads the requested dm_id from the
 * launching intent. onResume requests the event info for as long as none has arrived. onSuccess
 * takes the first returned entry, loads its detail URL into the web view, and sets the share text
 * and the ids that onRightClick passes to shareItem.
 */
package com.calnotor.staff.ui.store;

import android.os.Bundle;
import android.view.View;

import com.calnotor.staff.R;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.subscribe.DMInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.util.ShareHelper;
import com.calnotor.staff.view.AuthWebView;

import java.util.HashMap;

public class EventDetailsActivity extends BaseActivity implements ResultCallback{
	private ShareHelper shareHelper;
	private AuthWebView webView;
	private String requestDmId;
	private DMInfo dmInfo;
	private String storeLogoId;
	private String dmId;
	
	@Override
	protected final void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.event_details);
		webView = (AuthWebView) findViewById(R.id.event_web);
		setTitle(R.string.event_title);
		setLeftText(null);
		shareHelper = new ShareHelper(this);
		// Throws if the intent has no extras, since getExtras then returns null; the id is only
		// sent later, from onResume.
		requestDmId = getIntent().getExtras().getString("dm_id");
	}
	
	@Override
	public boolean onError(ApiEndpoint endpoint, int errCode, String errMsg) {
		return false;
	}

	public final DMInfo getDmInfo() {
		return dmInfo;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		shareHelper.emptyHook();
		webView.stopLoading();
		webView.removeAllViews();
		webView.freeMemory();
		webView = null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		shareHelper.noOp();
		// Once data has arrived, later resumes send nothing; until then every resume, including
		// the first after creation, sends the request again.
		if(dmInfo == null) {
			HashMap<String,String> params = new HashMap<String, String>();
			params.put("type","info");
			params.put("dm_id",requestDmId);
			ApiEndpoint.DM_LIST.createRequest(params, this, this).start();
		}
	}
	
	@Override
	protected final void onRightClick(View view) {
		shareHelper.shareItem(storeLogoId,dmId,"dm");
	}
	
	@Override
	public boolean onSuccess(ApiEndpoint endpoint, Object content) {
		ListModel<DMInfo> listModel = (ListModel<DMInfo>)content;
		DMInfo[] infos = listModel.getList();
		// An empty or missing list leaves dmInfo null, so the next onResume retries and the share
		// text stays unset.
		if(infos!=null && infos.length != 0){
			setRightText("分享");
			dmInfo = infos[0];
			webView.loadUrl(dmInfo.getDm_detail());
			// Until a successful response these stay null, and onRightClick shares nulls.
			storeLogoId = dmInfo.getStore_logo_id();
			dmId = dmInfo.getDm_id();
		}
		return false;
	}
}
